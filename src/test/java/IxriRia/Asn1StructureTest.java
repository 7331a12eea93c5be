package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigInteger;
import java.util.Arrays;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.pkcs.IssuerAndSerialNumber;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.junit.jupiter.api.Test;

/** The ASN.1 structures read DER that Bouncy Castle writes and write it back unchanged. */
class Asn1StructureTest {
	/**
	 * Two RDNs, so the decoded sequence must hold two elements.
	 */
	static final X500Name NAME = new X500Name("CN=Test,O=Org");

	static byte[] encode(Asn1Structure s) {
		DerOutput out = new DerOutput();
		s.encode(out);
		return out.toByteArray();
	}

	@Test
	void rdnSequenceRoundTrip() throws Exception {
		byte[] der = NAME.getEncoded();
		RdnSequence names = new RdnSequence();
		// decodeFrom returns the position after the element, which from 0 equals the whole length.
		assertEquals(der.length, names.decodeFrom(der, 0));
		assertEquals(2, names.elements.size());
		assertInstanceOf(RelativeDistinguishedName.class, names.elements.get(1));
		// Re-encoding must give the identical bytes, not just an equal value.
		assertArrayEquals(der, encode(names));
	}

	@Test
	void safeContentsRoundTrip() throws Exception {
		// One ContentInfo carries content and one carries none, so both forms of the optional
		// content are read and written.
		byte[] der = new DERSequence(new ASN1Encodable[] {
				new org.bouncycastle.asn1.pkcs.ContentInfo(PKCSObjectIdentifiers.data, new DEROctetString(new byte[3])),
				new org.bouncycastle.asn1.pkcs.ContentInfo(PKCSObjectIdentifiers.encryptedData, null) }).getEncoded();
		SafeContents contents = new SafeContents();
		assertEquals(der.length, contents.decodeFrom(der, 0));
		assertEquals(2, contents.elements.size());
		assertArrayEquals(der, encode(contents));
	}

	/**
	 * With optionals false, the implicitly tagged [0] and [1] sets are left out, leaving four
	 * fields.
	 */
	private static byte[] tbs(boolean optionals) throws Exception {
		DERSet attributes = new DERSet(new DERSequence(new ASN1Encodable[] { PKCSObjectIdentifiers.pkcs_9_at_contentType,
				new DERSet(PKCSObjectIdentifiers.data) }));
		ASN1Encodable[] fields = { new ASN1Integer(1), new ASN1ObjectIdentifier("2.16.840.1.101.3.4.2.1"),
				new IssuerAndSerialNumber(NAME, BigInteger.TEN), new DERTaggedObject(false, 0, attributes),
				new DERTaggedObject(false, 1, attributes), new DEROctetString(new byte[200]) };
		return new DERSequence(optionals ? fields : new ASN1Encodable[] { fields[0], fields[1], fields[2], fields[5] })
				.getEncoded();
	}

	@Test
	void tbsCertificateStructureRoundTrip() throws Exception {
		byte[] der = tbs(true);
		TbsCertificateStructure s = new TbsCertificateStructure();
		// Until the whole element is there, nothing is read.
		assertEquals(0, s.decodeFrom(Arrays.copyOf(der, der.length - 1), 0));
		assertFalse(s.decoded);
		assertEquals(der.length, s.decodeFrom(der, 0));
		assertTrue(s.decoded);
		// field1_ must read back the integer 1 from the first field.
		assertEquals(1, s.field1_.value);
		assertTrue(s.field4_.isPresent() && s.field5_.isPresent());
		assertArrayEquals(der, encode(s));

		byte[] bare = tbs(false);
		s = new TbsCertificateStructure();
		assertEquals(bare.length, s.decodeFrom(bare, 0));
		// Both optional fields must read as absent, and re-encoding must still match byte for
		// byte.
		assertFalse(s.field4_.isPresent() || s.field5_.isPresent());
		assertArrayEquals(bare, encode(s));
	}

	@Test
	void elementsOfTheWrongTypeAreRefused() throws Exception {
		RdnSequence names = new RdnSequence();
		names.elements.add(new ContentInfo());
		DerOutput out = new DerOutput();
		// A wrong element type must throw before any byte reaches the output.
		Asn1Exception e = assertThrows(Asn1Exception.class, () -> names.encode(out));
		// Encoding and decoding report this same code.
		assertEquals(222, e.getCode());
		assertEquals(0, out.toByteArray().length);

		// A SEQUENCE holding an INTEGER, not a ContentInfo, must fail in the same way on decode.
		byte[] der = new DERSequence(new ASN1Integer(1)).getEncoded();
		e = assertThrows(Asn1Exception.class, () -> new SafeContents().decodeFrom(der, 0));
		assertEquals(222, e.getCode());
	}
}
