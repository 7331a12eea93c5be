package IxriRia;

/** A SET OF Attribute field. */
class AttributeSetField extends Asn1Field {
	AttributeSetField() {
		// 0x31 is the universal SET tag 17 with the constructed bit 0x20.
		tag = 0x31;
	}
}
