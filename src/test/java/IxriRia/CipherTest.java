package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HexFormat;
import org.junit.jupiter.api.Test;

/** TEA, the block-cipher specs and RC4 through their own API. */
class CipherTest {
	static final HexFormat HEX = HexFormat.of().withUpperCase();

	@Test
	void teaEnciphersAndDeciphers() {
		int[] k = new int[4];
		TeaCipher.unpackWords(new byte[16], k);
		byte[] block = new byte[8];
		TeaCipher.encipher(block, k, 32);
		assertEquals("41EA3A0A94BAA940", HEX.formatHex(block));
		TeaCipher.decipher(block, k, 32);
		assertArrayEquals(new byte[8], block);
	}

	/** CBC: a zero block after C0 enciphers to TEA(C0). */
	@Test
	void blockCipherSpecRoundTrip() {
		BlockCipherSpec spec = new BlockCipherSpec();
		byte[] plain = new byte[16];
		byte[] cipher = spec.newEncryptor().transformFinalBlock(plain, 0, 16);
		int[] k = new int[4];
		TeaCipher.unpackWords(spec.getKey(), k);
		byte[] second = Arrays.copyOfRange(cipher, 8, 16);
		TeaCipher.decipher(second, k, 32);
		assertArrayEquals(Arrays.copyOf(cipher, 8), second);
		assertArrayEquals(plain, spec.newDecryptor().transformFinalBlock(cipher, 0, 16));
		assertThrows(CryptoException.class, () -> spec.newEncryptor().transformFinalBlock(plain, 0, 12));
	}

	@Test
	void cipherSpec128RoundTrip() {
		CipherSpec128 spec = new CipherSpec128();
		byte[] plain = "thirteen char".getBytes(StandardCharsets.US_ASCII);
		byte[] cipher = spec.newEncryptor().transformFinalBlock(plain, 0, plain.length);
		assertEquals(16, spec.getKey().length);
		assertFalse(Arrays.equals(plain, cipher));
		assertArrayEquals(plain, spec.newDecryptor().transformFinalBlock(cipher, 0, cipher.length));
	}

	@Test
	void sizesOutsideTheLegalRangesAreRefused() {
		CipherSpec128 spec = new CipherSpec128();
		CryptoException e = assertThrows(CryptoException.class, () -> spec.setKey(new byte[10]));
		assertEquals("Key size is not valid for this algorithm.", e.getMessage());
		assertNull(spec.getKey());
		assertThrows(CryptoException.class, () -> spec.setBlockSize(128));
		// Every block size range counts, not only as many as there are key size ranges.
		spec.blockSizeRanges = new SizeRange[] { new SizeRange(64, 64, 0), new SizeRange(128, 128, 0) };
		spec.setBlockSize(128);
		assertEquals(128, spec.getBlockSize());
	}

	@Test
	void rc4() {
		try {
			SecurityConfig.allowRc4 = true;
			Rc4CipherFactory rc4 = new Rc4CipherFactory();
			rc4.setKey("0123456789abcdef".getBytes(StandardCharsets.US_ASCII));
			byte[] plain = "Plaintext".getBytes(StandardCharsets.US_ASCII);
			byte[] cipher = rc4.newEncryptor().transformFinalBlock(plain, 0, plain.length);
			assertEquals("D4042130933AC5E07D", HEX.formatHex(cipher));
			assertArrayEquals(plain, rc4.newDecryptor().transformFinalBlock(cipher, 0, cipher.length));
			assertThrows(CryptoException.class, () -> rc4.setKey(new byte[13]));
			SecurityConfig.allowRc4 = false;
			CryptoException e = assertThrows(CryptoException.class, () -> rc4.newDecryptor());
			assertEquals("RC4 is deprecated.", e.getMessage());
		} finally {
			SecurityConfig.allowRc4 = false;
		}
	}
}
