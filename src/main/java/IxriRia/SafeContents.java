/*
 * Holds a sequence of ContentInfo elements and DER-encodes them inside one SEQUENCE; newElement
 * creates ContentInfo instances, and encode rejects other element types with error 222.
 */
package IxriRia;

class SafeContents extends Asn1SequenceOf {

	public SafeContents() {
		// constructed SEQUENCE tag (0x30)
		tag = 48;
	}
	
	@Override
	protected Asn1Structure newElement() {
		return new ContentInfo();
	}

	@Override
	public void encode(DerOutput os) throws Asn1Exception {
        DerOutput baos = new DerOutput();
        for (int i = 0; i < elements.size(); i++) {
            if (!(elements.get(i) instanceof ContentInfo)) {
                throw new Asn1Exception(222, "Type validation error in SafeContents.");
            }
            ContentInfo ci = (ContentInfo) elements.get(i);
            ci.encode(baos);
        }
        // Elements are encoded into a scratch buffer first so the wrapper's length is known.
        baos.wrap(tag);
        os.write(baos.toByteArray());
	}

}
