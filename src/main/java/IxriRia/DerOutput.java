package IxriRia;

import java.io.ByteArrayOutputStream;

/**
 * Builds DER: write appends bytes, and wrap puts a tag and the DER length before everything
 * written so far, making it one element.
 */
class DerOutput {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

	void write(byte[] data) {
		bytes.writeBytes(data);
	}

	void wrap(int tag) {
		byte[] contents = bytes.toByteArray();
		bytes.reset();
		bytes.write(tag);
		int length = contents.length;
		if (length < 0x80) {
			bytes.write(length);
		} else {
			// The bytes the length needs: 300 gives 2, written 82 01 2C.
			int n = (39 - Integer.numberOfLeadingZeros(length)) / 8;
			bytes.write(0x80 | n);
			for (int i = n - 1; i >= 0; i--) {
				// write keeps only the low byte, so the length goes out big-endian.
				bytes.write(length >>> (8 * i));
			}
		}
		bytes.writeBytes(contents);
	}

	byte[] toByteArray() {
		return bytes.toByteArray();
	}
}
