package IxriRia;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

/**
 * Static helpers for bytes and text.
 */
final class DataUtil {
	private DataUtil() {
	}

	/** Tells whether both arrays hold the same bytes; false when either is null. */
	static boolean bytesEqual(byte[] a, byte[] b) {
		return a != null && b != null && MessageDigest.isEqual(a, b);
	}

	/** One char for each byte (ISO-8859-1). */
	static String bytesToString(byte[] bytes) {
		return new String(bytes, StandardCharsets.ISO_8859_1);
	}

	static String decodeUtf8(byte[] bytes) {
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/** The PEM text of der under label, such as "PRIVATE KEY". */
	static byte[] pemEncode(byte[] der, String label) {
		String body = Base64.getMimeEncoder(64, new byte[] { '\n' }).encodeToString(der);
		return ("-----BEGIN " + label + "-----\n" + body + "\n-----END " + label + "-----\n")
				.getBytes(StandardCharsets.ISO_8859_1);
	}
}
