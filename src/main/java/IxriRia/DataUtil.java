package IxriRia;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Byte and string conversions.
 */
final class DataUtil {

	private DataUtil() {
	}

	/** One char per byte (ISO-8859-1). */
	static String bytesToString(byte[] b) {
		return new String(b, StandardCharsets.ISO_8859_1);
	}

	/** One byte per char (ISO-8859-1). */
	static byte[] stringBytes(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}

	static byte[] asciiBytes(String s) {
		return s.getBytes(StandardCharsets.US_ASCII);
	}

	/** The length bytes from offset on. */
	static byte[] subArray(byte[] b, int offset, int length) {
		return Arrays.copyOfRange(b, offset, offset + length);
	}
}
