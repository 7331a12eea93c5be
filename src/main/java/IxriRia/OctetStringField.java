package IxriRia;

/** An OCTET STRING field. */
class OctetStringField extends Asn1Field {
	OctetStringField() {
		tag = 4;
	}
}
