package IxriRia;

/** An OBJECT IDENTIFIER field. */
class IdentifierField extends Asn1Field {
	IdentifierField() {
		// 6 is the universal ASN.1 tag of OBJECT IDENTIFIER.
		tag = 6;
	}
}
