package IxriRia;

/** An IssuerAndSerialNumber field, a SEQUENCE. */
class IssuerAndSerialField extends Asn1Field {
	IssuerAndSerialField() {
		tag = 0x30;
	}

	IssuerAndSerialField(IssuerAndSerialNumber value) {
		this();
		// Takes the number's contents as they are; the tag stays 0x30.
		contents = value.contents;
	}
}
