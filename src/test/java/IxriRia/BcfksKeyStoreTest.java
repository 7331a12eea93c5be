package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import javax.security.auth.x500.X500Principal;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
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
	void loadsPrivateKeyAndCertificate() {
		BcfksKeyStore ks = new BcfksKeyStore();
		ks.load(store, "secret");
		assertEquals(1, ks.certificates.size());
		assertEquals(cert, ((X509Cert) ks.certificates.get(0)).certificate);
		assertSame(ks.certificates.get(0), ks.entry.certificate);
		String pem = (String) ks.privateKeys.get(0);
		assertTrue(pem.startsWith("-----BEGIN PRIVATE KEY-----\n"), pem);
		assertArrayEquals(pair.getPrivate().getEncoded(), ks.keyStore.privateKey.getEncoded());
		assertSame(store, ks.storeData);
	}

	@Test
	void wrongPasswordIsRefused() {
		BcfksKeyStore ks = new BcfksKeyStore();
		CoreException e = assertThrows(CoreException.class, () -> ks.load(store, "Secret"));
		assertEquals("BCFKS KeyStore corrupted: MAC calculation failed.", e.getMessage());
		assertNull(ks.entry);
	}
}
