package IxriRia;

import java.util.Arrays;

/**
 * The block functions of the block transforms: TEA (TeaCipher), 32 rounds on an 8-byte block, in
 * place. expandKey puts the four words of the 128-bit key in the first four subkeys, which every
 * round uses.
 */
final class KeyTransform {
	private KeyTransform() {
	}

	static void expandKey(byte[] key, int off, int[] subkeys) {
		// Needs at least 16 bytes from off. Any bytes past those 16 are ignored.
		if (key.length - off < 16) {
			throw new CryptoException("Key size is not valid for this algorithm.");
		}
		// The copy hands exactly the 16 key bytes to unpackWords.
		TeaCipher.unpackWords(Arrays.copyOfRange(key, off, off + 16), subkeys);
	}

	static void encryptBlock(byte[] block, int[] subkeys) {
		TeaCipher.encipher(block, subkeys, 32);
	}

	static void decryptBlock(byte[] block, int[] subkeys) {
		TeaCipher.decipher(block, subkeys, 32);
	}
}
