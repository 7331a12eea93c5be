package IxriRia;

import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the MACs ("HMACSHA512", "HMACSHA3_512"), the ciphers ("AES-CCM") and the key derivation
 * that the key store names.
 */
final class CryptoProvider {
	private CryptoProvider() {
	}

	static MacEngine getMac(String name) throws GeneralSecurityException {
		// Underscores become hyphens, so "HMACSHA3_512" is looked up as "HMACSHA3-512".
		return new MacEngine(Mac.getInstance(name.replace('_', '-')));
	}

	static void initMac(MacEngine engine, byte[] key) throws GeneralSecurityException {
		// SecretKeySpec needs an algorithm name, so the key takes the MAC's own.
		engine.mac.init(new SecretKeySpec(key, engine.mac.getAlgorithm()));
	}

	/** A new cipher object of the named algorithm; the caller casts it to the type it asked for. */
	static Object getCipher(String name) {
		if (name.equals("AES-CCM")) {
			return new CcmCipher();
		}
		throw new CoreException("Cipher \"" + name + "\" is not supported.");
	}

	/**
	 * PBKDF2 (RFC 8018) with the named HMAC over the password bytes: keyLen bytes of key, or as
	 * many as the HMAC gives when keyLen is 0.
	 */
	static byte[] pbkdf2(int iterations, String prf, byte[] password, byte[] salt, int keyLen)
			throws GeneralSecurityException {
		Mac mac = Mac.getInstance(prf.replace('_', '-'));
		// The password is the HMAC key. doFinal resets the MAC, so each block and round reuses it.
		mac.init(new SecretKeySpec(password, mac.getAlgorithm()));
		int macLength = mac.getMacLength();
		byte[] key = new byte[keyLen == 0 ? macLength : keyLen];
		// Blocks are numbered from 1 as 4 big-endian bytes. With a 64-byte MAC and keyLen 80, two
		// blocks run and 16 bytes of the second are kept.
		for (int block = 1, pos = 0; pos < key.length; block++, pos += macLength) {
			mac.update(salt);
			byte[] u = mac.doFinal(new byte[] { (byte) (block >>> 24), (byte) (block >>> 16),
					(byte) (block >>> 8), (byte) block });
			byte[] t = u.clone();
			// U1 is already in t, so iterations of 1 or less give t = U1.
			for (int i = 1; i < iterations; i++) {
				u = mac.doFinal(u);
				for (int k = 0; k < t.length; k++) {
					t[k] ^= u[k];
				}
			}
			System.arraycopy(t, 0, key, pos, Math.min(macLength, key.length - pos));
		}
		return key;
	}
}
