package IxriRia;

/**
 * The encrypting counterpart of SubkeyBlockCipher: the same subkeys, with the block encrypted in
 * every mode.
 */
class BlockEncryptor extends CipherTransformBase {
	private int[] subkeys = new int[32];

	BlockEncryptor(byte[] key, byte[] iv, int mode, int padding, int feedbackSize) {
		// Input and output blocks are 8 bytes. encrypting makes CBC and CFB chain on the output.
		super(iv, 8, 8, mode, padding, feedbackSize);
		KeyTransform.expandKey(key, 0, subkeys);
		encrypting = true;
		initialized = true;
		reusable = true;
	}

	@Override
	protected void processBuffer() {
		KeyTransform.encryptBlock(buffer, subkeys);
	}
}
