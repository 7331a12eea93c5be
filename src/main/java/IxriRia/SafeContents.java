package IxriRia;

/**
 * This PKCS#12 SafeContents container accepts only ContentInfo entries.
 */
class SafeContents extends Asn1SequenceOf {

	public SafeContents() {
		// constructed SEQUENCE tag (0x30)
		tag = 48;
	}
	
	@Override
	protected Asn1Encodable createEntry() {
		return new ContentInfo();
	}

	@Override
	public void encode(DerOutputStream os) throws Asn1Exception {
        // Entries are encoded into a separate stream first, so that wrap can prefix the tag and
        // total length before the bytes are copied out.
        DerOutputStream baos = new DerOutputStream();
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof ContentInfo)) {
                throw new Asn1Exception(222, "Type validation error in SafeContents.");
            }
            ContentInfo ci = (ContentInfo) items.get(i);
            ci.encode(baos);
        }
        baos.wrap(tag);
        os.write(baos.toByteArray());
	}

}
