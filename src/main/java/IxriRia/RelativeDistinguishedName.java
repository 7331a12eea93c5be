package IxriRia;

/** A RelativeDistinguishedName, a SET OF AttributeTypeAndValue. */
class RelativeDistinguishedName extends Asn1Field {
	RelativeDistinguishedName() {
		// 0x31 is the DER tag of a constructed SET.
		tag = 0x31;
	}
}
