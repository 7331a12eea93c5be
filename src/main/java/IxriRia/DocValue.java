package IxriRia;

import java.util.ArrayList;

/**
 * One value of a BSON document, read in place: its BSON type code, its dotted path from the
 * document's root (null for the root) and, for a document or array, its elements.
 */
final class DocValue {
	final int type;
	final String path;
	/** The element's own name, the last part of the path. */
	final String key;
	private final byte[] data;
	private final int offset;
	private ArrayList<DocValue> elements;

	/** The document that starts at start. */
	DocValue(byte[] data, int start) {
		// Type 3 is a BSON document; the root has no path and no key.
		this(data, 3, null, null, start);
	}

	private DocValue(byte[] data, int type, String path, String key, int offset) {
		this.data = data;
		this.type = type;
		this.path = path;
		this.key = key;
		this.offset = offset;
	}

	int size() {
		return elements().size();
	}

	DocValue get(int i) {
		return elements().get(i);
	}

	/** The text of a string value; null for other types. */
	String stringValue() {
		// A BSON string is its length, counting the trailing 0, then the bytes. So the text starts
		// at offset+4 and is length-1 bytes long.
		return type != 2 ? null
				: BinaryDecoder.decodeString(data, offset + 4, ByteOrderUtil.getInt(data, offset) - 1, BsonCharset.CHARSET);
	}

	private ArrayList<DocValue> elements() {
		if (elements == null) {
			elements = new ArrayList<DocValue>();
			// Only documents (3) and arrays (4) have elements. Any other type gives an empty list;
			// either way it is built once and kept.
			if (type == 3 || type == 4) {
				try {
					for (int e = offset + 4; data[e] != 0; e = ResponseReader.next(data, e)) {
						// Array elements are keyed by their index, so a path reads e.g. tags.0.
						String k = ResponseReader.nameOf(data, e);
						elements.add(new DocValue(data, data[e] & 255, path == null ? k : path + "." + k, k,
								ResponseReader.valueOf(data, e)));
					}
				} catch (DriverException e) {
					// Wrapped unchecked because size and get declare no exceptions.
					throw new IllegalStateException(e.getMessage(), e);
				}
			}
		}
		return elements;
	}
}
