/*
 * Configures RC4 with a 128-bit key and a 64-bit block size. Encryptor and decryptor transforms
 * are built only while SecurityConfig.allowRc4 is set.
 */
package IxriRia;

public class Rc4CipherFactory extends SymmetricAlgorithm {
	public Rc4CipherFactory() {
		// The smallest allowed key size is 8 when SecurityConfig.allowShortRc4Keys is set and 112
		// otherwise.
		this.keySizeRanges = new SizeRange[] { new SizeRange((SecurityConfig.allowShortRc4Keys) ? 8 : 112, 2048, 8) };
		this.blockSizeRanges = new SizeRange[] { new SizeRange(8, 2048, 8) };
		this.blockSize = 64;
		this.feedbackSize = 64;
		this.keySize = 128;
		this.mode = 1;
	}

	@Override
	public void generateKey() throws CryptoException {
		// Sizes are in bits, so the default 128 yields a 16-byte key, and the 64-bit block size
		// gives an 8-byte IV.
		setKey(RandomBytes.generate(this.keySize / 8));
	}

	@Override
	public void generateIv() throws CryptoException {
		setIv(RandomBytes.generate(this.blockSize / 8));
	}

	@Override
	public CryptoTransform createEncryptor(byte[] key, byte[] iv) throws CryptoException {
		if (!SecurityConfig.allowRc4) throw new CryptoException("RC4 is deprecated.");
		return new ByteArrayCodec(key, iv, this.padding, this.mode);
	}

	@Override
	public CryptoTransform createDecryptor(byte[] key, byte[] iv) throws CryptoException {
		if (!SecurityConfig.allowRc4) throw new CryptoException("RC4 is deprecated.");
		return new ByteArrayCodec(key, iv, this.padding, this.mode);
	}

}
