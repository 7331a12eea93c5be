package IxriRia;

/**
 * The engine of BlockCipherAdapter: TEA (through KeyTransform) in output feedback. The IV is
 * encrypted again and again and the buffer is XORed with the result, so the same call encrypts
 * and decrypts; the keystream goes on from one process call to the next.
 */
class CipherEngine {
	private final int[] subkeys = new int[32];
	private byte[] register;
	private int used;

	/** macLength, tagLength and ivLength are not used by this engine. */
	void init(byte[] key, byte[] iv, long macLength, int tagLength, int ivLength) throws CryptoException {
		if (iv.length != 8) {
			throw new CryptoException("IV size is not valid for this algorithm.");
		}
		KeyTransform.expandKey(key, 0, subkeys);
		register = iv.clone();
		// Starting used at the end makes the IV get encrypted before the first byte.
		used = register.length;
	}

	void process(byte[] buffer) {
		for (int i = 0; i < buffer.length; i++) {
			if (used == register.length) {
				// Encrypts in place, so each keystream block is the encryption of the last.
				KeyTransform.encryptBlock(register, subkeys);
				used = 0;
			}
			buffer[i] ^= register[used++];
		}
	}
}
