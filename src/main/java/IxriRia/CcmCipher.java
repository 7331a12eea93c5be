package IxriRia;

import java.security.GeneralSecurityException;
import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in CCM mode (NIST SP 800-38C), which the JDK lacks, on the JDK's AES block: counter mode for
 * the data and a CBC-MAC for the tag. Additional data may be up to 65279 bytes.
 */
class CcmCipher {
	/**
	 * In bytes; 12 until setTagLength changes it.
	 */
	private int tagLength = 12;
	private Cipher aes;
	private byte[] nonce;
	private byte[] aad;
	private byte[] tag;

	/** The tag length in bits. */
	void setTagLength(int bits) {
		tagLength = bits / 8;
	}

	/** Keys the cipher; aad is the additional data (null for none), tag the tag to check. */
	CcmCipher init(byte[] key, byte[] nonce, byte[] aad, byte[] tag) throws GeneralSecurityException {
		aes = Cipher.getInstance("AES/ECB/NoPadding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		this.nonce = nonce;
		this.aad = aad == null ? new byte[0] : aad;
		this.tag = tag;
		return this;
	}

	/** Decrypts len bytes of ct from off; a tag that does not match throws. */
	byte[] decrypt(byte[] ct, int off, int len) throws GeneralSecurityException {
		// q is the byte size of the length field; a 12-byte nonce gives q = 3.
		int q = 15 - nonce.length;
		byte[] counter = new byte[16];
		// The counter flags hold q - 1. Counter 0 makes S0, which masks the tag.
		counter[0] = (byte) (q - 1);
		System.arraycopy(nonce, 0, counter, 1, nonce.length);
		byte[] s0 = aes.doFinal(counter);
		byte[] plain = new byte[len];
		for (int i = 0; i < len; i += 16) {
			int k = 15;
			// Increments the counter big-endian before each block, so data starts at counter 1.
			while (++counter[k] == 0) {
				k--;
			}
			byte[] s = aes.doFinal(counter);
			for (k = 0; k < 16 && i + k < len; k++) {
				plain[i + k] = (byte) (ct[off + i + k] ^ s[k]);
			}
		}
		byte[] b0 = new byte[16];
		// Flags are 0x40 for additional data, (t - 2) / 2 in bits 3..5 and q - 1 in bits 0..2; a
		// 12-byte tag gives 5 << 3.
		b0[0] = (byte) ((aad.length > 0 ? 0x40 : 0) | ((tagLength - 2) / 2) << 3 | (q - 1));
		System.arraycopy(nonce, 0, b0, 1, nonce.length);
		// The message length fills the last q bytes, big-endian.
		for (int k = 15, n = len; k > nonce.length; k--, n >>>= 8) {
			b0[k] = (byte) n;
		}
		byte[] x = aes.doFinal(b0);
		if (aad.length > 0) {
			byte[] header = new byte[aad.length + 2];
			// The additional data gets a 2-byte big-endian length, which holds only below 0xFF00
			// bytes.
			header[0] = (byte) (aad.length >>> 8);
			header[1] = (byte) aad.length;
			System.arraycopy(aad, 0, header, 2, aad.length);
			x = mac(x, header);
		}
		x = mac(x, plain);
		// A length mismatch or any differing byte sets diff. The loop does not stop at the first
		// difference.
		int diff = tag.length ^ tagLength;
		for (int k = 0; k < tagLength && k < tag.length; k++) {
			diff |= x[k] ^ s0[k] ^ tag[k];
		}
		if (diff != 0) {
			throw new AEADBadTagException("CCM tag mismatch.");
		}
		return plain;
	}

	/** Runs the CBC-MAC x over data, padded with zeros to whole blocks. */
	private byte[] mac(byte[] x, byte[] data) throws GeneralSecurityException {
		for (int i = 0; i < data.length; i += 16) {
			for (int k = 0; k < 16 && i + k < data.length; k++) {
				x[k] ^= data[i + k];
			}
			x = aes.doFinal(x);
		}
		return x;
	}
}
