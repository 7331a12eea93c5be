/*
 * Configures a symmetric block cipher with a fixed 128-bit key and 64-bit default block and
 * feedback sizes. It fills keys and IVs with random bytes sized from those settings and builds
 * encryptor and decryptor transforms from a key, an IV and the current mode, padding and feedback
 * size.
 */
package IxriRia;

public class BlockCipherSpec extends SymmetricAlgorithm {
    public BlockCipherSpec() {
        keySizeRanges = (new SizeRange[]{new SizeRange(128, 128,
                0)});
        blockSizeRanges = (new SizeRange[]{new SizeRange(64, 2147483615, 32)});
        blockSize = 64;
        feedbackSize = 64;
        keySize = 128;
        mode = 1;
        padding = 1;
    }

    @Override
    public void generateKey() throws CryptoException {
        // Key size is held in bits, so the default 128 asks for 128 / 8 = 16 random bytes.
        setKey(RandomBytes.generate(keySize / 8));
    }

    @Override
    public void generateIv() throws CryptoException {
        // The IV is one block long: the default 64-bit block gives an 8-byte IV.
        setIv(RandomBytes.generate(blockSize / 8));
    }

    @Override
    public CryptoTransform createEncryptor(byte key[],
                                           byte iv[])
            throws CryptoException {
        // Mode, padding and feedback size are ints passed by value, so later changes to these
        // fields do not reach a transform already created.
        return new BlockEncryptor(key, iv, mode, padding, feedbackSize);
    }

    @Override
    public CryptoTransform createDecryptor(byte key[],
                                           byte iv[])
            throws CryptoException {
        return new SubkeyBlockCipher(key, iv, mode, padding, feedbackSize);
    }
}
