package IxriRia;

import java.util.Stack;

/**
 * Builds a BSON document. An element is started with its name and BSON type, and its value is
 * written as that type: "1" under type 1 is the double 1.0, under 16 the int32 1; under 7 the
 * hex text of an ObjectId is its 12 bytes. A document or
 * array value is written between startDocument and endDocument after its startElement.
 */
class BsonWriter {
	private final WireBuffer buffer = new WireBuffer();
	/**
	 * Nested documents stack their starts, so endDocument patches the innermost.
	 */
	private final Stack<Integer> starts = new Stack<Integer>();
	private int type;

	/** The argument is not read; callers pass null. */
	public BsonWriter(Object options) {
	}

	public void startDocument() {
		// Records where the length goes; the 0 is a placeholder that endDocument overwrites.
		starts.push(buffer.size());
		buffer.writeInt(0);
	}

	public void endDocument() {
		buffer.writeByte(0);
		int start = starts.pop();
		// The length counts itself and the trailing 0, so an empty document is 5 bytes.
		buffer.setInt(start, buffer.size() - start);
	}

	public void startElement(String name, int type) {
		this.type = type;
		buffer.writeByte(type);
		buffer.writeCString(name);
	}

	/** An element is complete once its value is written. */
	public void endElement() {
	}

	public void value(String value) {
		switch (type) {
		case 1:
			buffer.writeLong(Double.doubleToLongBits(Double.parseDouble(value)));
			break;
		case 8:
			buffer.writeByte(Boolean.parseBoolean(value) ? 1 : 0);
			break;
		case 16:
			buffer.writeInt(Integer.parseInt(value));
			break;
		case 7:
			// Reads exactly 24 hex digits, two per byte. Shorter text throws, and text after them
			// is not read.
			for (int i = 0; i < 24; i += 2) {
				buffer.writeByte(Integer.parseInt(value.substring(i, i + 2), 16));
			}
			break;
		case 9:
		// date (9) and long (18) are both written as int64.
		case 18:
			buffer.writeLong(Long.parseLong(value));
			break;
		default:
			// Other types, string among them, are an int32 length counting the trailing 0, then
			// the bytes, then 0. For example, "ab" is 3, a, b, 0.
			byte[] text = value.getBytes(BsonCharset.CHARSET);
			buffer.writeInt(text.length + 1);
			buffer.writeBytes(text);
			buffer.writeByte(0);
		}
	}

	/** A whole BSON document (or array) as the element's value. */
	public void value(byte[] document) {
		buffer.writeBytes(document);
	}

	public void value(Boolean value) {
		// Goes through the text form so that the current element's type decides the encoding.
		value(value.toString());
	}

	public void value(Integer value) {
		value(value.toString());
	}

	public void value(Long value) {
		value(value.toString());
	}

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}

	/** The number of bytes written so far. */
	public int size() {
		return buffer.size();
	}

	public void writeTo(WireBuffer out) {
		out.writeBytes(toByteArray());
	}
}
