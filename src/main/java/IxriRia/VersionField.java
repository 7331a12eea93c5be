package IxriRia;

import java.math.BigInteger;

/** An INTEGER field holding a version number. */
class VersionField extends Asn1Field {
	int value;

	VersionField() {
		tag = 2;
	}

	@Override
	public void encode(DerOutput target) throws Asn1Exception {
		// Minimal two's-complement bytes: 0 gives 00, and 128 gives 00 80.
		contents = BigInteger.valueOf(value).toByteArray();
		super.encode(target);
	}

	@Override
	protected int decode(byte[] source, int pos) {
		pos = super.decode(source, pos);
		// intValue keeps only the low 32 bits of a longer integer.
		value = new BigInteger(contents).intValue();
		return pos;
	}
}
