/*
 * Appends single bytes or whole arrays to the growing buffer it inherits.
 */
package IxriRia;

import java.io.ByteArrayOutputStream;

/**
 * A growing byte array.
 */
class ByteBuilder extends ByteArrayOutputStream {

	void append(byte b) {
		write(b);
	}

	void append(byte[] b) {
		write(b, 0, b.length);
	}
}
