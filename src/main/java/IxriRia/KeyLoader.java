package IxriRia;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

/**
 * Reads private keys.
 */
final class KeyLoader {
	private KeyLoader() {
	}

	/** Reads a PEM "PRIVATE KEY" (PKCS#8) into info; the JDK's key factories make the key. */
	static void loadPrivateKey(KeyInfo info, String pem) {
		// Removes every -----...----- armour line. The MIME decoder skips the line breaks that
		// remain.
		byte[] der = Base64.getMimeDecoder().decode(pem.replaceAll("-----[^-]*-----", ""));
		// In PKCS#8 the second element is the AlgorithmIdentifier, and its first element is the
		// algorithm OID.
		String oid = new Asn1Node(der).get(1).get(0).getOid();
		try {
			// The JDK knows the EC key factory by name only.
			KeyFactory factory = KeyFactory.getInstance(oid.equals("1.2.840.10045.2.1") ? "EC" : oid);
			info.privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(der));
		} catch (GeneralSecurityException e) {
			throw new CoreException(PlatformUtil.getMessage(e));
		}
	}
}
