/*
 * Holds the configuration and parsed-part state of a MIME parsing session built on
 * ComponentSession. Named settings arrive through setting(): a get request returns the current
 * value as text, while a set request stores the new value and returns an empty string, and names
 * it does not handle go to the parent. The constructor fills every field and then calls reset(),
 * which builds a fresh MessageParser, restores the defaults and creates the body part through the
 * overridable createBodyPart(). Parsed parts live in a Vector that getPart() indexes and
 * setMaxParts() can trim.
 */
package IxriRia;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;
import java.util.Vector;

public class MimeParser extends ComponentSession {
   private static Random random = new Random();
   private MessageParser parser = null;
   private int partCount = 0;
   private int headerCount = 0;
   private String boundaryText = "boundary";
   /**
    * Upper bound on stored parts; the value -1 means setMaxParts never trims the part list.
    */
   private int maxParts = 100;
   private boolean dontQuoteBoundary = false;
   private boolean includeHeaders = false;
   private boolean allowBlankLineBeforeHeaders = false;
   private byte[] inputBuffer;
   private byte[] outputBuffer;
   private long bytesRead;
   private int errorCode;
   private boolean dontFoldHeaders;
   private boolean ignoreInvalidQpEncoding;
   private boolean lenient;
   private String tempFilePath;
   /**
    * Raw Vector of parts; getPart casts each element to MimePart, so only MimePart objects belong
    * here.
    */
   private Vector parts;
   private MimePart bodyPart;
   private InputStream inputStream;
   private OutputStream outputStream;
   private MimeDataSource dataSource;
   private boolean requireVersionHeader;
   private boolean autoJapaneseCharset;
   private boolean allowMissingBoundary;
   private boolean sanitizeFilename;
   private String alternateCharsetNames;

   /**
    * Only a MimeDataSource argument is kept; any other object, including null, leaves dataSource
    * null.
    */
   public MimeParser(Object dataSource, Object parent) {
      super(parent);
      this.inputBuffer = EMPTY_BYTES;
      this.outputBuffer = EMPTY_BYTES;
      this.bytesRead = 0L;
      this.errorCode = 0;
      this.dontFoldHeaders = false;
      this.ignoreInvalidQpEncoding = false;
      this.lenient = true;
      this.tempFilePath = "";
      this.parts = new Vector();
      this.bodyPart = null;
      this.inputStream = null;
      this.outputStream = null;
      this.dataSource = null;
      this.requireVersionHeader = false;
      this.autoJapaneseCharset = false;
      this.allowMissingBoundary = false;
      this.sanitizeFilename = false;
      this.alternateCharsetNames = "";
      if (dataSource instanceof MimeDataSource) {
         this.dataSource = (MimeDataSource)dataSource;
      }

      // reset() runs last, so the body part is made after every field has its default, and any
      // subclass override of createBodyPart is called during construction.
      this.reset();
   }

   /**
    * Restores the per-parse defaults and replaces the message parser, the part list and the body
    * part; dataSource and alternateCharsetNames are not touched here, so they keep their values
    * across a reset.
    */
   private void reset() {
      this.parser = new MessageParser(null, new Object());
      this.partCount = 0;
      this.headerCount = 0;
      this.boundaryText = "boundary";
      this.maxParts = 100;
      this.dontQuoteBoundary = false;
      this.includeHeaders = false;
      this.allowBlankLineBeforeHeaders = false;
      this.inputBuffer = EMPTY_BYTES;
      this.outputBuffer = EMPTY_BYTES;
      this.bytesRead = 0L;
      this.errorCode = 0;
      this.dontFoldHeaders = false;
      this.ignoreInvalidQpEncoding = false;
      this.lenient = true;
      this.tempFilePath = "";
      this.parts = new Vector();
      this.inputStream = null;
      this.outputStream = null;
      this.requireVersionHeader = false;
      this.autoJapaneseCharset = false;
      this.allowMissingBoundary = false;
      this.sanitizeFilename = false;
      // Created last, after all the other fields are back at their defaults.
      this.bodyPart = this.createBodyPart();
   }

   public void setDontFoldHeaders(boolean dontFoldHeaders) {
      this.dontFoldHeaders = dontFoldHeaders;
   }

   public boolean isDontFoldHeaders() {
      return this.dontFoldHeaders;
   }

   public boolean isAutoJapaneseCharset() {
      return this.autoJapaneseCharset;
   }

   public void setAutoJapaneseCharset(boolean autoJapaneseCharset) {
      this.autoJapaneseCharset = autoJapaneseCharset;
   }

   public boolean isAllowMissingBoundary() {
      return this.allowMissingBoundary;
   }

   public void setAllowMissingBoundary(boolean allowMissingBoundary) {
      this.allowMissingBoundary = allowMissingBoundary;
   }

   public boolean isSanitizeFilename() {
      return this.sanitizeFilename;
   }

   public void setSanitizeFilename(boolean sanitizeFilename) {
      this.sanitizeFilename = sanitizeFilename;
   }

   /**
    * Each branch matches one setting name. A get request returns early with the value as text, and
    * a set request stores the value and falls through to the empty-string return. For example, a
    * get of MaxParts with the default gives "100", and setting FoldHeaders to true stores false in
    * dontFoldHeaders.
    */
   @Override
   protected String setting(SettingRequest request) throws CoreException {
      if (request.is("TempFilePath")) {
         if (request.isGet()) {
            return this.getTempFilePath();
         }

         this.setTempFilePath(request.getStringValue());
      } else if (request.is("MaxParts")) {
         if (request.isGet()) {
            return "" + this.getMaxParts();
         }

         this.setMaxParts(request.getIntValue());
      } else if (request.is("IncludeHeaders")) {
         if (request.isGet()) {
            return "" + this.includeHeaders;
         }

         this.includeHeaders = request.getBooleanValue();
      } else if (request.is("RequireVersionHeader")) {
         if (request.isGet()) {
            return "" + this.requireVersionHeader;
         }

         this.requireVersionHeader = request.getBooleanValue();
      } else if (request.is("DontFoldHeaders")) {
         if (request.isGet()) {
            return "" + this.isDontFoldHeaders();
         }

         this.setDontFoldHeaders(request.getBooleanValue());
      } else if (request.is("FoldHeaders")) {
         if (request.isGet()) {
            return "" + !this.isDontFoldHeaders();
         }

         this.setDontFoldHeaders(!request.getBooleanValue());
      } else if (request.is("DontQuoteBoundary")) {
         if (request.isGet()) {
            return "" + this.isDontQuoteBoundary();
         }

         this.setDontQuoteBoundary(request.getBooleanValue());
      } else if (request.is("AllowBlankLineBeforeHeaders")) {
         if (request.isGet()) {
            // This setting goes through isIncludeHeaders and setIncludeHeaders, which read and
            // write the allowBlankLineBeforeHeaders field rather than the includeHeaders field
            // used by the IncludeHeaders branch.
            return "" + this.isIncludeHeaders();
         }

         this.setIncludeHeaders(request.getBooleanValue());
      } else if (request.is("IgnoreInvalidQPEncoding")) {
         if (request.isGet()) {
            return "" + this.ignoreInvalidQpEncoding;
         }

         this.ignoreInvalidQpEncoding = request.getBooleanValue();
      } else if (request.is("AutoJapaneseCharset")) {
         if (request.isGet()) {
            return "" + this.isAutoJapaneseCharset();
         }

         this.setAutoJapaneseCharset(request.getBooleanValue());
      } else if (request.is("AllowMissingBoundary")) {
         if (request.isGet()) {
            return "" + this.isAllowMissingBoundary();
         }

         this.setAllowMissingBoundary(request.getBooleanValue());
      } else if (request.is("SanitizeFilename")) {
         if (request.isGet()) {
            return "" + this.isSanitizeFilename();
         }

         this.setSanitizeFilename(request.getBooleanValue());
      } else if (request.is("AlternateCharsetNames")) {
         if (request.isGet()) {
            return this.alternateCharsetNames;
         }

         // Stored exactly as given in raw form, without the typed conversion the other settings
         // use.
         this.alternateCharsetNames = request.getRawValue();
      } else if (request.is("BodyOffset") && request.isGet()) {
         return this.bodyPart != null ? "" + this.bodyPart.bodyOffset : "";
      } else if (request.is("PartsOffset") && request.isGet()) {
         // getPart throws for an out-of-range index, so this null check only catches a null
         // element stored in the Vector.
         MimePart part = this.getPart(request.getIndex());
         return part != null ? "" + part.startOffset : "";
      } else if (request.is("PartsLength") && request.isGet()) {
         MimePart part = this.getPart(request.getIndex());
         return part != null ? "" + part.length : "";
      } else {
         return super.setting(request);
      }

      return "";
   }

   /**
    * Shrinking trims the stored parts at once: with five parts, setMaxParts(3) keeps the first
    * three. A value of -1, or one at least the current size, leaves the list alone, while any
    * other negative value makes Vector.setSize throw.
    */
   public void setMaxParts(int maxParts) {
      this.maxParts = maxParts;
      if (this.parts.size() > maxParts && maxParts != -1) {
         this.parts.setSize(maxParts);
      }

   }

   public int getMaxParts() {
      return this.maxParts;
   }

   public void setTempFilePath(String tempFilePath) {
      // The path is passed through PlatformUtil.normalize before it is stored, so getTempFilePath
      // returns the normalized form.
      this.tempFilePath = PlatformUtil.normalize(tempFilePath);
   }

   public String getTempFilePath() {
      return this.tempFilePath;
   }

   public boolean isDontQuoteBoundary() {
      return this.dontQuoteBoundary;
   }

   public void setDontQuoteBoundary(boolean dontQuoteBoundary) {
      this.dontQuoteBoundary = dontQuoteBoundary;
   }

   public boolean isIncludeHeaders() {
      return this.allowBlankLineBeforeHeaders;
   }

   public void setIncludeHeaders(boolean allowBlankLineBeforeHeaders) {
      this.allowBlankLineBeforeHeaders = allowBlankLineBeforeHeaders;
   }

   /**
    * Valid indexes run from 0 to size minus one; any other index, including every index on an
    * empty list, raises CoreException code 202.
    */
   public MimePart getPart(int index) throws CoreException {
      if (index >= 0 && index < this.parts.size()) {
         return (MimePart)this.parts.get(index);
      } else {
         throw new CoreException(202, "MIMEPart index was outside the bounds of the array.");
      }
   }

   /**
    * Called from reset(), including during construction; a subclass that overrides it to supply
    * another part can run before its own fields are initialized.
    */
   protected MimePart createBodyPart() {
      return new MimePart(false, this);
   }
}
