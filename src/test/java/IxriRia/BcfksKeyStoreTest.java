package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.PBES2Parameters;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.PBEParametersGenerator;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.generators.PKCS5S2ParametersGenerator;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Loads BCFKS stores that Bouncy Castle writes. */
class BcfksKeyStoreTest {
	static final BouncyCastleProvider BC = new BouncyCastleProvider();
	static KeyPair pair;
	static X509Certificate cert;
	static byte[] store;

	@BeforeAll
	@SuppressWarnings("deprecation")
	static void makeStore() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
		kpg.initialize(256);
		pair = kpg.generateKeyPair();
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.ONE);
		gen.setIssuerDN(new X500Principal("CN=Client"));
		gen.setSubjectDN(new X500Principal("CN=Client"));
		gen.setNotBefore(new Date());
		gen.setNotAfter(new Date(System.currentTimeMillis() + 86400000L));
		gen.setPublicKey(pair.getPublic());
		gen.setSignatureAlgorithm("SHA256withECDSA");
		cert = gen.generate(pair.getPrivate());
		KeyStore ks = KeyStore.getInstance("BCFKS", BC);
		ks.load(null, null);
		ks.setKeyEntry("client", pair.getPrivate(), "secret".toCharArray(), new Certificate[] { cert });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ks.store(out, "secret".toCharArray());
		store = out.toByteArray();
	}

	@Test
	void loadsPrivateKeyAndCertificate() throws Exception {
		BcfksKeyStore ks = new BcfksKeyStore();
		ks.load(store, "secret");
		assertEquals(1, ks.certificates.size());
		assertEquals(cert, ((X509Cert) ks.certificates.get(0)).certificate);
		assertSame(ks.certificates.get(0), ks.entry.certificate);
		String pem = (String) ks.privateKeys.get(0);
		assertTrue(pem.startsWith("-----BEGIN PRIVATE KEY-----\n"), pem);
		assertArrayEquals(pair.getPrivate().getEncoded(), ks.keyStore.privateKey.getEncoded());
		assertSame(store, ks.storeData);

		// A second load on the same object takes the second store's key, not the first one's.
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("EC");
		kpg.initialize(256);
		KeyPair other = kpg.generateKeyPair();
		KeyStore bc = KeyStore.getInstance("BCFKS", BC);
		bc.load(null, null);
		bc.setKeyEntry("other", other.getPrivate(), "secret".toCharArray(), new Certificate[] { cert });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bc.store(out, "secret".toCharArray());
		ks.load(out.toByteArray(), "secret");
		assertEquals(1, ks.certificates.size());
		assertArrayEquals(other.getPrivate().getEncoded(), ks.keyStore.privateKey.getEncoded());
	}

	@Test
	void wrongPasswordIsRefused() {
		BcfksKeyStore ks = new BcfksKeyStore();
		CoreException e = assertThrows(CoreException.class, () -> ks.load(store, "Secret"));
		assertEquals("BCFKS KeyStore corrupted: MAC calculation failed.", e.getMessage());
		assertNull(ks.entry);
	}

	/** CCM parameters leave the tag length out when it is the default, 12. */
	@Test
	void loadsStoreWithDefaultTagLength() throws Exception {
		ASN1Sequence top = ASN1Sequence.getInstance(store);
		ASN1Sequence enc = ASN1Sequence.getInstance(top.getObjectAt(0));
		ASN1Sequence check = ASN1Sequence.getInstance(top.getObjectAt(1));
		AlgorithmIdentifier pbes2 = AlgorithmIdentifier.getInstance(enc.getObjectAt(0));
		PBES2Parameters params = PBES2Parameters.getInstance(pbes2.getParameters());
		ASN1Sequence ccm = ASN1Sequence.getInstance(params.getEncryptionScheme().getParameters());
		byte[] nonce = ASN1OctetString.getInstance(ccm.getObjectAt(0)).getOctets();
		byte[] key = derive("STORE_ENCRYPTION", params.getKeyDerivationFunc().getParameters());
		byte[] plain = ccm(Cipher.DECRYPT_MODE, key, nonce,
				ASN1Integer.getInstance(ccm.getObjectAt(1)).intValueExact(),
				ASN1OctetString.getInstance(enc.getObjectAt(1)).getOctets());
		EncryptionScheme scheme = new EncryptionScheme(params.getEncryptionScheme().getAlgorithm(),
				new DERSequence(new DEROctetString(nonce)));
		DERSequence enc12 = new DERSequence(new ASN1Encodable[] {
				new AlgorithmIdentifier(PKCSObjectIdentifiers.id_PBES2,
						new PBES2Parameters(params.getKeyDerivationFunc(), scheme)),
				new DEROctetString(ccm(Cipher.ENCRYPT_MODE, key, nonce, 12, plain)) });
		Mac mac = Mac.getInstance("HmacSHA512");
		byte[] macKey = derive("INTEGRITY_CHECK",
				AlgorithmIdentifier.getInstance(check.getObjectAt(1)).getParameters());
		mac.init(new SecretKeySpec(macKey, "HmacSHA512"));
		byte[] store12 = new DERSequence(new ASN1Encodable[] { enc12, new DERSequence(new ASN1Encodable[] {
				check.getObjectAt(0), check.getObjectAt(1), new DEROctetString(mac.doFinal(enc12.getEncoded())) }) })
				.getEncoded();
		BcfksKeyStore ks = new BcfksKeyStore();
		ks.load(store12, "secret");
		assertArrayEquals(pair.getPrivate().getEncoded(), ks.keyStore.privateKey.getEncoded());
	}

	private static byte[] derive(String purpose, ASN1Encodable pbkdf2) {
		PBKDF2Params p = PBKDF2Params.getInstance(pbkdf2);
		PKCS5S2ParametersGenerator gen = new PKCS5S2ParametersGenerator(new SHA512Digest());
		gen.init(Arrays.concatenate(PBEParametersGenerator.PKCS12PasswordToBytes("secret".toCharArray()),
				PBEParametersGenerator.PKCS12PasswordToBytes(purpose.toCharArray())), p.getSalt(),
				p.getIterationCount().intValue());
		return ((KeyParameter) gen.generateDerivedParameters(p.getKeyLength().intValue() * 8)).getKey();
	}

	private static byte[] ccm(int mode, byte[] key, byte[] nonce, int tagLength, byte[] data)
			throws Exception {
		Cipher c = Cipher.getInstance("AES/CCM/NoPadding", BC);
		c.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(tagLength * 8, nonce));
		return c.doFinal(data);
	}
}
