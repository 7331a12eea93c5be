package IxriRia;

import java.util.Arrays;

/**
 * One element kept as its contents and written with its tag; the subclasses fix the tag of their
 * type. An optional field that is not present is left out by its structure.
 */
class Asn1Field extends Asn1Structure {
	/** The contents as read, or none. */
	protected byte[] contents = new byte[0];
	private boolean present = true;

	boolean isPresent() {
		return present;
	}

	void setPresent(boolean present) {
		this.present = present;
	}

	/** Sets the tag the field is written with, such as the context tag [1] (161). */
	void setExplicitTag(int tag) {
		this.tag = tag;
	}

	@Override
	public void encode(DerOutput target) throws Asn1Exception {
		DerOutput buffer = new DerOutput();
		buffer.write(contents);
		// The contents are written first and then wrapped, so the length always matches what was
		// written.
		buffer.wrap(tag);
		target.write(buffer.toByteArray());
	}

	@Override
	protected int decode(byte[] source, int pos) {
		// Takes everything up to the end that decodeFrom set; finishDecode then marks the field as
		// read.
		contents = Arrays.copyOfRange(source, pos, end);
		return finishDecode(source, end);
	}
}
