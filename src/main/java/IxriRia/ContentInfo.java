package IxriRia;

/** A ContentInfo, a SEQUENCE of the content type and the content. */
class ContentInfo extends Asn1Field {
	ContentInfo() {
		// 0x30 is the DER tag of a constructed SEQUENCE.
		tag = 0x30;
	}
}
