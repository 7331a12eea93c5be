/*
 * Runs an 8-byte block cipher over a 32-int subkey schedule expanded from the key at construction.
 * The base class handles the IV, mode, padding and feedback, and calls processBuffer for each
 * block. Modes 3 and 4 encrypt and every other mode decrypts.
 */
package IxriRia;

class SubkeyBlockCipher extends CipherTransformBase {

    private int[] subkeys = new int[32];

    SubkeyBlockCipher(byte[] key, byte[] iv, int mode, int padding, int feedbackSize) {

        super(iv, 8, 8, mode, padding, feedbackSize);

        KeyTransform.expandKey(key, 0, subkeys);
        initialized = true;
        reusable = true;
    }

    @Override
    protected void processBuffer() throws Exception {

        switch (mode) {
            case 3:
            case 4:
                KeyTransform.encryptBlock(buffer, subkeys);
                break;
            default:
                KeyTransform.decryptBlock(buffer, subkeys);
                break;
        }
    }
}
