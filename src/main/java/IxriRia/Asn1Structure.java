package IxriRia;

/**
 * The base of the ASN.1 elements. Each is written to a DerOutput with its tag, and read back from
 * DER by decodeFrom, which reads the header and hands the contents to decode.
 */
abstract class Asn1Structure {
	/** The tag the element is written and read with; 0 takes whatever tag is read. */
	int tag;
	/** Set when the element has been read whole. */
	boolean decoded;
	/** The end of the contents being read. */
	protected int end;

	public abstract void encode(DerOutput target) throws Asn1Exception;

	/** Reads the contents, which start at pos, and returns the position reached. */
	protected abstract int decode(byte[] source, int pos);

	/**
	 * Reads the element at pos and returns the position reached. When source ends before the
	 * element does, nothing is read and pos comes back, so that the caller can try again with more
	 * data.
	 */
	public int decodeFrom(byte[] source, int pos) {
		int[] header = Asn1Node.header(source, pos);
		if (header == null) {
			return pos;
		}
		// A tag of 0 takes the first tag read and keeps it, so any later read must match it.
		if (tag == 0) {
			tag = peekTag(source, pos);
		} else if (peekTag(source, pos) != tag) {
			throw new Asn1Exception(222, "Type validation error: tag " + peekTag(source, pos) + " where "
					+ tag + " was expected.");
		}
		// end must be set before decode, which reads up to it.
		end = header[1];
		return decode(source, header[0]);
	}

	int peekTag(byte[] source, int pos) {
		// The tag byte is taken unsigned: SEQUENCE 0x30 reads as 48, never as a negative number.
		return source[pos] & 0xFF;
	}

	/** Ends reading at pos, which must be the end of the contents, and marks the element read. */
	int finishDecode(byte[] source, int pos) {
		// Contents that are read short or long both throw 447, naming both positions.
		if (pos != end) {
			throw new Asn1Exception(447, "The contents end at " + pos + ", not at " + end + ".");
		}
		decoded = true;
		return pos;
	}
}
