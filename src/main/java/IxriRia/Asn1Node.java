package IxriRia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One DER element read from its encoding (tag, length, contents). The children of a constructed
 * element are read when first asked for; a primitive element has none.
 */
class Asn1Node {
	/** The whole encoding of the element. */
	byte[] rawData;
	private final int start;
	private final int end;
	private List<Asn1Node> children;

	/**
	 * Only the header is read here; an encoding shorter than its length claims throws 447.
	 */
	Asn1Node(byte[] tlv) {
		rawData = tlv;
		int[] header = header(tlv, 0);
		if (header == null) {
			throw new CoreException(447, "No more data.");
		}
		start = header[0];
		end = header[1];
	}

	/**
	 * Reads the header of the element at pos and gives the start and end of its contents, or null
	 * when source ends before the element does.
	 */
	static int[] header(byte[] source, int pos) {
		// There must be at least a one-byte tag and one length byte. Only one-byte tags are read.
		if (pos + 2 > source.length) {
			return null;
		}
		int start = pos + 2;
		int length = source[pos + 1] & 0xFF;
		// In the long form, the low 7 bits count the length bytes that follow: 0x82 0x01 0x00
		// gives 256.
		if (length > 0x7F) {
			int n = length & 0x7F;
			if (start + n > source.length) {
				return null;
			}
			length = 0;
			for (int i = 0; i < n; i++) {
				length = (length << 8) | (source[start++] & 0xFF);
			}
		}
		// Too many length bytes can shift into the sign bit; a negative length, or one that runs
		// past the data, gives null.
		return length < 0 || length > source.length - start ? null : new int[] { start, start + length };
	}

	void parse() {
		// The children are read once and then kept.
		if (children != null) {
			return;
		}
		children = new ArrayList<Asn1Node>();
		// Bit 0x20 of the tag marks a constructed element; a primitive one keeps an empty list.
		for (int pos = start; (rawData[0] & 0x20) != 0 && pos < end;) {
			int[] header = header(rawData, pos);
			// A child that runs past this element's end is an error, not a shorter list.
			if (header == null || header[1] > end) {
				throw new CoreException(447, "No more data.");
			}
			children.add(new Asn1Node(Arrays.copyOfRange(rawData, pos, header[1])));
			pos = header[1];
		}
	}

	void parseSequence() {
		parse();
	}

	int size() {
		parse();
		return children.size();
	}

	Asn1Node get(int index) {
		if (index >= size()) {
			throw new CoreException(447, "No more data.");
		}
		return children.get(index);
	}

	byte[] getEncoded() {
		return rawData;
	}

	/** The contents. */
	byte[] getBytes() {
		return Arrays.copyOfRange(rawData, start, end);
	}

	/** An INTEGER's value. */
	int getInt() {
		// The first byte keeps its sign: 0xFF reads as -1, and 0x00 0xFF reads as 255. Past four
		// bytes, the high ones drop out.
		int value = start < end ? rawData[start] : 0;
		for (int i = start + 1; i < end; i++) {
			value = (value << 8) | (rawData[i] & 0xFF);
		}
		return value;
	}

	/** An OBJECT IDENTIFIER in dotted form. */
	String getOid() {
		StringBuilder oid = new StringBuilder();
		long value = 0;
		for (int i = start; i < end; i++) {
			// This is base 128: each byte gives seven bits, and a clear top bit ends each arc.
			value = (value << 7) | (rawData[i] & 0x7F);
			if ((rawData[i] & 0x80) == 0) {
				if (oid.length() == 0) {
					// The first number holds two arcs as 40 * X + Y, with X at most 2: 42 gives
					// 1.2, and 120 gives 2.40.
					long first = Math.min(value / 40, 2);
					oid.append(first).append('.').append(value - first * 40);
				} else {
					oid.append('.').append(value);
				}
				value = 0;
			}
		}
		return oid.toString();
	}
}
