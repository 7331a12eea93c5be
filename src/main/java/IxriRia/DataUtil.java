package IxriRia;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

/**
 * Byte and string conversions.
 */
final class DataUtil {

	private DataUtil() {
	}

	/** One char per byte (ISO-8859-1). */
	static String bytesToString(byte[] b) {
		// Every byte maps to one char from 0 to 255, so stringBytes gives the same bytes back.
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	/** One byte per char (ISO-8859-1). */
	static byte[] stringBytes(String s) {
		// Chars above 255 become '?'.
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	static byte[] asciiBytes(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	/** The length bytes from offset on. */
	static byte[] subArray(byte[] b, int offset, int length) {
		// A range past the end is padded with zero bytes, not rejected; a negative length throws.
		return Arrays.copyOfRange(b, offset, offset + length);
	}

	/** Tells whether both arrays hold the same bytes; false when either is null. */
	static boolean bytesEqual(byte[] a, byte[] b) {
		return a != null && b != null && MessageDigest.isEqual(a, b);
	}

	static String decodeUtf8(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** The PEM text of der under label, such as "PRIVATE KEY". */
	static byte[] pemEncode(byte[] der, String label) {
		// Lines of 64 Base64 chars, split by LF, as PEM wants.
		String body = Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der);
		return ("-----BEGIN " + label + "-----\n" + body + "\n-----END " + label + "-----\n")
				.getBytes(StandardCharsets.ISO_8859_1);
	}
}
