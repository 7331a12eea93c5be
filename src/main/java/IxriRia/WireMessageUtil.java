package IxriRia;

class WireMessageUtil {
	/** Writes len little-endian into the four bytes at off. */
	public static void writeMessageLength(byte[] buf, int off, int len) {
		// Little-endian: 258 writes 02 01 00 00. The array must hold off + 4 bytes.
		for (int i = 0; i < 4; i++) {
			buf[off + i] = (byte) (len >>> (8 * i));
		}
	}
}
