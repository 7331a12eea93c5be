/*
 * Parses BSON incrementally, accepting input in chunks and calling a BsonHandler with
 * start-element, value and end-element events. parse runs step, a state machine in which each
 * state reads one part of the encoding, until a state needs bytes that have not arrived yet.
 * compact then copies the unread tail into pending, and every reader takes bytes from pending
 * before the new buffer, so a value may straddle two calls. Open documents and arrays sit on an
 * ElementStack while current holds the element being read, and finished Elements are reused
 * through an ElementPool. When a top-level document closes, the parser returns to state 1 for the
 * next one.
 */
package IxriRia;

import java.math.BigDecimal;
import java.util.Stack;

public class BsonParser {
   /**
    * buffer holds the latest chunk; start, end and pos index into it, with end inclusive.
    */
   protected byte[] buffer;
   protected int start;
   protected int end;
   protected int pos;
   /**
    * pending holds bytes left unread by the previous parse call, and pendingPos is the next unread
    * one; reads always drain pending first.
    */
   protected byte[] pending;
   protected int pendingPos;
   /**
    * state is the step to run next: the framing states 1 and 4 to 8, or a value state returned by
    * stateForType.
    */
   protected int state;
   private BsonHandler handler;
   private BsonParser.ElementStack stack;
   private BsonParser.Element current;
   /**
    * Keeps the pattern between the two strings of a regular expression, which may arrive in
    * separate calls.
    */
   private String[] regexParts = new String[2];
   private StringCache decoder;
   /**
    * scratch fits the largest fixed-size read, the 12-byte ObjectId, and decodedBuf holds its 24
    * hex characters.
    */
   private byte[] scratch = new byte[12];
   private byte[] decodedBuf = new byte[24];
   private BsonParser.ElementPool elementPool = new BsonParser.ElementPool();

   /**
    * Starts in state 1, waiting for a top-level document, with an empty pending array so byte
    * counting works before the first chunk.
    */
   public BsonParser(BsonHandler handler, StringCache decoder) {
      this.handler = handler;
      this.pending = new byte[0];
      this.pendingPos = 0;
      this.state = 1;
      this.stack = new BsonParser.ElementStack();
      this.current = this.stack.root;
      this.decoder = decoder;
   }

   public BsonParser(BsonHandler handler) {
      this(handler, new StringCache());
   }

   /**
    * end is the index of the last byte, so off 10 and len 5 give end 14. The array is read only
    * during this call, because compact copies any unread tail away.
    */
   public void parse(byte[] bytes, int off, int len) throws Exception {
      this.buffer = bytes;
      this.start = off;
      this.end = off + len - 1;
      this.pos = off;

      while(this.step()) {
         ;
      }

      this.compact();
   }

   public boolean isFirstElement() {
      // True when the current element was the first one read after its container's length.
      return this.current != null ? this.current.first : false;
   }

   public boolean isInArray() {
      // The top of the stack is the innermost open container, so type 4 means an array's elements
      // are being read.
      BsonParser.Element element = !this.stack.isEmpty() ? this.stack.peek() : null;
      return element != null && element.type == 4;
   }

   public boolean isInDocument() {
      // Unlike isInArray this does not check for an empty stack, so it throws
      // EmptyStackException when no container is open.
      BsonParser.Element element = this.stack.peek();
      return element != null && element.type == 3;
   }

   public int getElementSubtype() {
      return this.current != null ? this.current.subtype : -1;
   }

   public int getElementType() {
      // Reports a document when no element is current.
      return this.current != null ? this.current.type : 3;
   }

   protected void emitString(String value) {
      // Each emit method forwards to the handler only when one was given; with a null handler,
      // parsing still advances but reports nothing.
      if (this.handler != null) {
         this.handler.onString(value);
      }

   }

   protected void emitLong(Long value) {
      if (this.handler != null) {
         this.handler.onLong(value);
      }

   }

   protected void emitInt(Integer value) {
      if (this.handler != null) {
         this.handler.onInteger(value);
      }

   }

   protected void emitBoolean(Boolean value) {
      if (this.handler != null) {
         this.handler.onBoolean(value);
      }

   }

   protected void emitDecimal(BigDecimal value) {
      if (this.handler != null) {
         this.handler.onDecimal(value);
      }

   }

   protected void emitDouble(Double value) {
      if (this.handler != null) {
         this.handler.onDouble(value);
      }

   }

   protected void emitEndElement(String value) {
      if (this.handler != null) {
         this.handler.onEndElement(value);
      }

   }

   protected void emitStartElement(String value, int type) {
      if (this.handler != null) {
         this.handler.onStartElement(value, type);
      }

   }

   // Runs one state of the parser; returns false when more input is needed.
   private boolean step() throws Exception {
      int savedPos;
      int savedPendingPos;
      switch(this.state) {
      case 1:
         // Only one byte is required here even though the container length needs four; if those
         // four are missing, state is already 3 and the length is read on the next call.
         if (!this.hasAvailable(1)) {
            return false;
         }

         this.emitStartElement(null, 3);
         this.state = 3;
      // States 2 and 3, the start of an array or a document, leave the switch to read the
      // container's 4-byte length.
      case 2:
      case 3:
         break;
      case 4:
      case 5:
         if (!this.hasAvailable(1)) {
            return false;
         }

         // States 4 and 5 both read the next type byte; 4 is entered right after a container's
         // length and 5 after a finished value, and they differ only in the first flag set on the
         // element.
         int code = this.readByte() & 255;
         if (code > 0) {
            // Only the type is stored here; the name is read by state 7 or 8, so a name split
            // across calls loses nothing.
            this.current.value = null;
            this.current.type = (short)code;
            if (this.state == 4) {
               this.state = 7;
               return true;
            }

            this.state = 8;
            return true;
         } else if (this.stack.isEmpty()) {
            this.state = 6;
            this.emitEndElement(null);
            this.current = this.stack.root;
            this.state = 1;
            return true;
         } else {
            // Otherwise the slot used for the child elements goes back to the pool. The
            // container's own element, popped from the stack, becomes current again, and its end
            // is reported under its name.
            this.elementPool.release(this.current);
            this.current = this.stack.pop();
            this.emitEndElement(this.current.value);
            this.state = 5;
            return true;
         }
      case 6:
         this.emitEndElement(null);
         this.current = this.stack.root;
         this.state = 1;
         return true;
      case 7:
      case 8: {
         savedPos = this.pos;
         savedPendingPos = this.pendingPos;
         // findNull only scans, so nothing is consumed until the whole name and its zero byte are
         // buffered.
         int len = this.findNull();
         if (len != -1 && this.hasAvailable(len)) {
            // Names inside an array are decoded directly; other names go through the StringCache
            // decoder.
            if (this.isInArray()) {
               this.current.value = this.readUtf8String(len);
            } else {
               this.current.value = this.readString(len);
            }

            if (this.state == 7) {
               this.current.first = true;
            } else {
               this.current.first = false;
            }

            this.emitStartElement(this.current.value, this.current.type);
            // stateForType picks the reader for the value. For a document or array, the current
            // element is pushed and a pooled one is taken for its children, and the next step
            // reads the container length.
            this.state = this.stateForType(this.current.type);
            if (this.state != 3 && this.state != 2) {
               return true;
            }

            this.stack.push(this.current);
            this.current = this.elementPool.acquire();
            return true;
         }

         this.pos = savedPos;
         this.pendingPos = savedPendingPos;
         return false;
      }
      case 9:
         // An ObjectId is 12 raw bytes, emitted as 24 hex characters.
         if (!this.hasAvailable(12)) {
            return false;
         }

         this.emitString(this.readObjectId());
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 10:
      case 11:
      case 12: {
         if (!this.hasAvailable(4)) {
            return false;
         }

         savedPos = this.pos;
         savedPendingPos = this.pendingPos;
         int len = this.readInt32();
         // The length counts the trailing zero byte, so "hi" is stored as 3 followed by h, i and
         // zero; readUtf8String then decodes 2 bytes and consumes 3.
         if (len < 1) {
            throw new Exception("BSONp: Invalid string length " + len);
         }

         if (this.hasAvailable(len)) {
            this.emitString(this.readUtf8String(len));
            this.emitEndElement(this.current.value);
            this.state = 5;
            return true;
         }

         // Positions are rolled back so the 4-byte length is read again once the rest of the
         // string has arrived.
         this.pos = savedPos;
         this.pendingPos = savedPendingPos;
         return false;
      }
      case 13:
         // Here savedPos holds a string length from findNull rather than a position.
         savedPos = this.findNull();
         if (savedPos != -1 && this.hasAvailable(savedPos)) {
            this.emitString(this.readUtf8String(savedPos));
            this.emitEndElement(this.current.value);
            this.state = 5;
            return true;
         }

         return false;
      case 14: {
         if (!this.hasAvailable(5)) {
            return false;
         }

         savedPos = this.pos;
         savedPendingPos = this.pendingPos;
         int size = this.readInt32();
         // Binary data is a length, a subtype byte, then that many bytes; the subtype is kept on
         // the element for getElementSubtype.
         byte subtype = this.readByte();
         if (size < 0) {
            throw new Exception("BSONp: Invalid binary length " + size);
         }

         if (this.hasAvailable(size)) {
            String str = PlatformUtil.encodeBinary(this.readBytes(size));
            this.current.subtype = subtype;
            this.emitString(str);
            this.emitEndElement(this.current.value);
            this.state = 5;
            return true;
         }

         this.pos = savedPos;
         this.pendingPos = savedPendingPos;
         return false;
      }
      case 15:
         if (!this.hasAvailable(1)) {
            return false;
         }

         // Any non-zero byte counts as true.
         if (this.readByte() == 0) {
            this.emitBoolean(false);
         } else {
            this.emitBoolean(true);
         }

         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 16:
         // This value has no bytes and is reported as a null string.
         this.emitString(null);
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 17:
         if (!this.hasAvailable(4)) {
            return false;
         }

         this.emitInt(this.readInt32());
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 18:
         if (!this.hasAvailable(8)) {
            return false;
         }

         this.emitLong(this.readInt64());
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 19:
         if (!this.hasAvailable(16)) {
            return false;
         }

         byte[] bytes = this.readBytes(16);
         // The 16 bytes hold the low word first and the high word second.
         long low = ByteOrderUtil.getLongBits(bytes, 0);
         long high = ByteOrderUtil.getLongBits(bytes, 8);
         // Decimal128 infinity and NaN bit patterns in the high word
         long infinityConst = 8646911284551352320L;
         long negInfinityConst = -576460752303423488L;
         long nanConst = 8935141660703064064L;
         long negNanConst = -288230376151711744L;
         if ((high & infinityConst) != infinityConst && (high & negInfinityConst) != negInfinityConst && (high & nanConst) != nanConst && (high & negNanConst) != negNanConst) {
            // A value matching any of these patterns is reported as null rather than converted.
            this.emitDecimal(ByteOrderUtil.toDecimal(low, high));
         } else {
            this.emitDecimal(null);
         }

         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 20:
         if (!this.hasAvailable(8)) {
            return false;
         }

         Double value = this.readDouble();
         // NaN is reported as null, while infinities are passed through.
         if (Double.isNaN(value)) {
            this.emitDouble(null);
         } else {
            this.emitDouble(value);
         }

         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 21:
         if (!this.hasAvailable(8)) {
            return false;
         }

         // The low word is the increment and the high word the seconds, which give the milliseconds.
         this.readInt32();
         // The 1000L literal makes the multiplication run in long arithmetic, so a seconds value
         // of 3000000 gives 3000000000 without int overflow.
         this.emitLong(this.readInt32() * 1000L);
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 22:
         if (!this.hasAvailable(8)) {
            return false;
         }

         // The 64-bit millisecond value is passed through unchanged.
         this.emitLong(this.readInt64());
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 23:
         // A null carries no bytes and is reported as a null string.
         this.emitString(null);
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 24:
      case 25:
         // Min key and max key carry no bytes and are reported as null strings.
         this.emitString(null);
         this.emitEndElement(this.current.value);
         this.state = 5;
         return true;
      case 26: {
         if (!this.hasAvailable(4)) {
            return false;
         }

         savedPos = this.pos;
         savedPendingPos = this.pendingPos;
         int len = this.readInt32();
         // The namespace string and the 12 ObjectId bytes after it are skipped and the element is
         // reported as null.
         if (this.hasAvailable(len + 12)) {
            this.readBytes(len + 12);
            this.emitString(null);
            this.emitEndElement(this.current.value);
            this.state = 5;
            return true;
         }

         this.pos = savedPos;
         this.pendingPos = savedPendingPos;
         return false;
      }
      case 27: {
         if (!this.hasAvailable(4)) {
            return false;
         }

         savedPos = this.pos;
         savedPendingPos = this.pendingPos;
         int size = this.readInt32();
         // The total size includes its own 4 bytes, so a size of 20 leaves 16 bytes of code and
         // scope to skip; a size below 4 is rejected.
         if (size < 4) {
            throw new Exception("BSONp: Invalid code with scope length " + size);
         }

         if (this.hasAvailable(size - 4)) {
            this.readBytes(size - 4);
            this.emitString(null);
            this.emitEndElement(this.current.value);
            this.state = 5;
            return true;
         }

         this.pos = savedPos;
         this.pendingPos = savedPendingPos;
         return false;
      }
      case 28:
         savedPos = this.findNull();
         if (savedPos != -1 && this.hasAvailable(savedPos)) {
            // Pattern and options are two consecutive zero-terminated strings, each read by a
            // separate pass of this state. The pair "^a" and "i" is emitted as /^a/i, and both
            // parts are then cleared for the next expression.
            String str = this.readUtf8String(savedPos);
            if (this.regexParts[0] != null) {
               this.regexParts[1] = str;
            } else {
               this.regexParts[0] = str;
            }

            if (this.regexParts[0] != null && this.regexParts[1] != null) {
               this.emitString("/" + this.regexParts[0] + "/" + this.regexParts[1]);
               this.emitEndElement(this.current.value);
               this.regexParts[0] = null;
               this.regexParts[1] = null;
               this.state = 5;
            }

            return true;
         }

         return false;
      default:
         return true;
      }

      // Only states 1, 2 and 3 reach this point; the container length is read and discarded, and
      // state 4 then expects the first element's type byte.
      if (!this.hasAvailable(4)) {
         return false;
      } else {
         this.readInt32();
         this.state = 4;
         return true;
      }
   }

   private int stateForType(int code) throws Exception {
      // Maps a type code to the state that reads its value. Document and array map to the framing
      // states 3 and 2, and any unlisted code stops parsing with an exception.
      switch(code) {
      case 1:
         return 20;
      case 2:
         return 12;
      case 3:
         return 3;
      case 4:
         return 2;
      case 5:
         return 14;
      case 6:
         return 16;
      case 7:
         return 9;
      case 8:
         return 15;
      case 9:
         return 22;
      case 10:
         return 23;
      case 11:
         return 28;
      case 12:
         return 26;
      case 13:
         return 10;
      case 14:
         return 11;
      case 15:
         return 27;
      case 16:
         return 17;
      case 17:
         return 21;
      case 18:
         return 18;
      case 19:
         return 19;
      case 127:
         return 25;
      case 255:
         return 24;
      case 65535:
         return 13;
      default:
         throw new Exception("BSONp: Unexpected BSON type " + code);
      }
   }

   private boolean hasAvailable(int count) {
      // Counts unread bytes in pending plus those left in the buffer; for example, 3 pending bytes
      // and a chunk with pos 0 and end 4 give 8.
      return count <= this.pending.length - this.pendingPos + (this.end - this.pos + 1);
   }

   // Keeps the unread bytes for the next call to parse.
   private void compact() {
      // Unread pending bytes go first and the unread buffer tail after them, so stream order is
      // kept; the merged array becomes pending with pendingPos 0.
      int available = this.end - this.pos + 1;
      int pendingAvail = this.pending.length - this.pendingPos;
      byte[] merged = new byte[available + pendingAvail];
      int offset = 0;
      if (pendingAvail > 0) {
         int srcPos = this.pending.length - pendingAvail;
         System.arraycopy(this.pending, srcPos, merged, 0, pendingAvail);
         offset += pendingAvail;
      }

      System.arraycopy(this.buffer, this.pos, merged, offset, available);
      this.pending = merged;
      this.pendingPos = 0;
   }

   private byte readByte() throws Exception {
      byte value;
      // Callers check hasAvailable first; bytes come from pending until it is drained.
      if (this.pending.length - this.pendingPos > 0) {
         value = this.pending[this.pendingPos];
         ++this.pendingPos;
      } else {
         value = this.buffer[this.pos];
         ++this.pos;
      }

      return value;
   }

   private int readInt32() throws Exception {
      this.readInto(4, this.scratch);
      return ByteOrderUtil.getInt(this.scratch, 0);
   }

   private long readInt64() throws Exception {
      this.readInto(8, this.scratch);
      return ByteOrderUtil.getLong(this.scratch, 0);
   }

   private double readDouble() throws Exception {
      this.readInto(8, this.scratch);
      return BinaryDecoder.getDouble(this.scratch);
   }

   private void readInto(int count, byte[] target) {
      // Copies count bytes, taking what is left in pending and the rest from the buffer, so a
      // value split across two chunks is joined; for example, 2 pending bytes and count 4 take 2
      // from pending and 2 from the buffer.
      int available = this.pending.length - this.pendingPos;
      if (available > 0) {
         int fromPending = count;
         if (count > available) {
            fromPending = available;
         }

         System.arraycopy(this.pending, this.pendingPos, target, 0, fromPending);
         this.pendingPos += fromPending;
         int offset = fromPending;
         int remaining = count - fromPending;
         if (remaining > 0) {
            System.arraycopy(this.buffer, this.pos, target, offset, remaining);
            this.pos += remaining;
         }
      } else {
         System.arraycopy(this.buffer, this.pos, target, 0, count);
         this.pos += count;
      }

   }

   private byte[] readBytes(int count) throws Exception {
      byte[] result = new byte[count];
      this.readInto(count, result);
      return result;
   }

   private String readUtf8String(int count) throws Exception {
      String str;
      // When pending has bytes the string may straddle both sources, so it is copied out first;
      // otherwise it is decoded in place. In both cases count - 1 leaves out the zero terminator,
      // while all count bytes are consumed.
      if (this.pending.length - this.pendingPos > 0) {
         str = BinaryDecoder.decodeString(this.readBytes(count), 0, count - 1, BsonCharset.CHARSET);
      } else {
         str = BinaryDecoder.decodeString(this.buffer, this.pos, count - 1, BsonCharset.CHARSET);
         this.pos += count;
      }

      return str;
   }

   private String readString(int count) throws Exception {
      String str;
      // Same split as readUtf8String, but the text comes from the StringCache decoder.
      if (this.pending.length - this.pendingPos > 0) {
         byte[] bs = this.readBytes(count);
         str = this.decoder.intern(bs, 0, bs.length - 1);
      } else {
         str = this.decoder.intern(this.buffer, this.pos, count - 1);
         this.pos += count;
      }

      return str;
   }

   // Length up to and including the next zero byte, or -1 if none is buffered yet.
   private int findNull() {
      // len counts from 1 at the first unread byte across pending and then the buffer, so a, b,
      // zero gives 3; no position moves.
      int len = 1;

      int p;
      for(p = this.pendingPos; p < this.pending.length; ++len) {
         if (this.pending[p] == 0) {
            return len;
         }

         ++p;
      }

      for(p = this.pos; p <= this.end; ++len) {
         if (this.buffer[p] == 0) {
            return len;
         }

         ++p;
      }

      return -1;
   }

   private String readObjectId() throws Exception {
      this.readInto(12, this.scratch);
      // Each of the 12 bytes becomes two hex characters in decodedBuf.
      PlatformUtil.encodeHex(this.scratch, 0, this.decodedBuf, 0, 12, false);

      try {
         return new String(this.decodedBuf, "US-ASCII");
      } catch (Exception ex) {
         return "";
      }
   }

   /**
    * One element being read: value is its name, type its type code, subtype the binary subtype,
    * and first whether it came right after a container length.
    */
   class Element {
      public String value;
      public short type;
      public byte subtype;
      public boolean first;

      private Element() {
      }
   }

   /**
    * root stands for the top-level document and is never pushed; the stack holds the element of
    * each open document or array, with the innermost on top.
    */
   class ElementStack {
      public BsonParser.Element root;
      private Stack<BsonParser.Element> stack;

      public ElementStack() {
         this.root = BsonParser.this.new Element();
         this.root.type = 3;
         this.stack = new Stack<>();
      }

      public BsonParser.Element pop() {
         return this.stack.pop();
      }

      public BsonParser.Element peek() {
         return this.stack.peek();
      }

      public void push(BsonParser.Element element) {
         this.stack.push(element);
      }

      public boolean isEmpty() {
         return this.stack.empty();
      }
   }

   /**
    * Reuses Element objects released when a container closes; acquire clears every field of a
    * reused element.
    */
   class ElementPool {
      private final Stack<BsonParser.Element> pool;

      private ElementPool() {
         this.pool = new Stack<>();
      }

      public BsonParser.Element acquire() {
         BsonParser.Element element;
         if (!this.pool.empty()) {
            element = this.pool.pop();
            element.value = null;
            element.type = -1;
            element.subtype = 0;
            element.first = false;
            return element;
         } else {
            element = BsonParser.this.new Element();
            return element;
         }
      }

      public void release(BsonParser.Element element) {
         this.pool.push(element);
      }
   }
}
