package IxriRia;

/**
 * 表示 RDN 序列。
 */
class RdnSequence extends Asn1SequenceOf {

	public RdnSequence() {
		// 0x30 is the universal SEQUENCE tag.
		this.tag = 0x30;
	}

	/**
	 * Encodes every RDN of this sequence, wraps them with the sequence tag and writes the result.
	 *
	 * @param encoder ASN.1, BER encoder.
	 * @throws Asn1Exception If an element is not an RDN.
	 */
	@Override
	public void encode(DerOutput encoder) throws Asn1Exception {
		// Elements are encoded into a scratch buffer first because the sequence length must be
		// known before the tag can be written.
		DerOutput temp = new DerOutput();

		for (int i = 0; i < this.elements.size(); i++) {
			if (!(this.elements.get(i) instanceof RelativeDistinguishedName)) {
				// Any non-RDN element aborts the encoding and nothing is written to the encoder.
				throw new Asn1Exception(222, "Type validation error in RDNSequence.");
			} else {
				((RelativeDistinguishedName) this.elements.get(i)).encode(temp);
			}
		}

		temp.wrap(this.tag);

		encoder.write(temp.toByteArray());
	}

	/**
	 * Creates an instance of the object to be contained in this sequence.
	 *
	 * @return Object to be contained in this sequence.
	 */
	@Override
	protected Asn1Structure newElement() {
		return new RelativeDistinguishedName();
	}
}
