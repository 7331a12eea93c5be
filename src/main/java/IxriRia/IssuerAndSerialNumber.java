package IxriRia;

/** An IssuerAndSerialNumber (issuer Name and serial number), a SEQUENCE. */
class IssuerAndSerialNumber extends Asn1Field {
	IssuerAndSerialNumber() {
		// 0x30 is the ASN.1 SEQUENCE tag with the constructed bit set.
		tag = 0x30;
	}
}
