package IxriRia;

import java.nio.charset.Charset;

class BinaryDecoder {
	/** The little-endian double in the first eight bytes. */
	public static double getDouble(byte[] b) {
		return Double.longBitsToDouble(ByteOrderUtil.getLong(b, 0));
	}

	/**
	 * Malformed bytes become replacement characters; this constructor does not throw on them.
	 */
	public static String decodeString(byte[] b, int off, int len, Charset charset) {
		return new String(b, off, len, charset);
	}
}
