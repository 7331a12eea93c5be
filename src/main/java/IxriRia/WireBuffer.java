package IxriRia;

import java.io.ByteArrayOutputStream;

/**
 * A growable buffer of wire-protocol bytes; numbers are written little-endian.
 */
class WireBuffer extends ByteArrayOutputStream {

	public WireBuffer() {
	}

	public WireBuffer(int capacity) {
		super(capacity);
	}

	public void writeByte(int value) {
		write(value);
	}

	public void writeInt(int value) {
		for (int i = 0; i < 4; i++) {
			// Low byte first, and write keeps only the low 8 bits, so 0x01020304 writes 04 03 02
			// 01.
			write(value >>> (8 * i));
		}
	}

	public void writeLong(long value) {
		// The low half is written first, which keeps the whole long little-endian.
		writeInt((int) value);
		writeInt((int) (value >>> 32));
	}

	/** Writes the int over the four bytes at pos. */
	public void setInt(int pos, int value) {
		// buf is the stream's live array, so pos + 4 must not exceed the bytes already written.
		WireMessageUtil.writeMessageLength(buf, pos, value);
	}

	/** Writes the text as UTF-8 and a closing zero byte. */
	public void writeCString(String value) {
		writeBytes(value.getBytes(BsonCharset.CHARSET));
		write(0);
	}
}
