package IxriRia;

/**
 * Cipher specification with a 128-bit key and a 64-bit block.
 */
public class CipherSpec128 extends BlockCipherSpec
{
	/**
	 * Indicates the length of the MAC system.
	 */
	private int macLength = 0;
	
	/**
	 * Indicates the length of the Tag system.
	 */
	private int tagLength = 0;
	
	/**
	 * Initializes a new instance of the <code>CipherSpec128</code> class.
	 */
	public CipherSpec128()
	{
		keySizeRanges = new SizeRange[1];
		// A zero step here means 128 is the only valid key size.
		keySizeRanges[0] = new SizeRange(128, 128, 0);
		
		blockSizeRanges = new SizeRange[1];
		// A zero step here makes 64 the only valid block size.
		blockSizeRanges[0] = new SizeRange(64, 64, 0);
		
		/* Defaults */
		macLength = 64;
		blockSize = 64;
		ivLength = 64;
		keySize = 128;
		workFactor = 1;
		parallelism = 1;
	}
	
	/**
	 * Generates random key material of the key size and sets it as the key.
	 */
	@Override
	public void generateKey() throws CryptoException
	{
		// Key bytes follow keySize, e.g. 128 bits give 16 bytes.
		setKey(RandomBytes.generate(keySize / 8));
	}
	
	/**
	 * Generates random material of the block size and sets it as the IV.
	 */
	@Override
	public void generateIv() throws CryptoException
	{
		// The IV is sized by the block, e.g. 64 bits give 8 bytes.
		setIv(RandomBytes.generate(blockSize / 8));
	}
	
	public void setMacLength(int iValue)
	{
		macLength = iValue;
	}
	
	public void setTagLength(int iValue)
	{
		// Defaults to 0 until set; the value is read when a transform is created.
		tagLength = iValue;
	}
	
	/**
	 * Creates the decryptor.
	 * 
	 * @param key
	 *           The key.
	 * @param iv
	 *           The iv.
	 * @return the decrypting transform.
	 * @exception CryptoException
	 *               Thrown when an exception occurs.
	 */
	@Override
	public CryptoTransform createDecryptor(byte[] key, byte[] iv)
		  throws CryptoException
	{
		// Transforms take the current fields, so setters called later do not change transforms
		// already made.
		return new BlockCipherAdapter(key, iv, workFactor, parallelism, macLength,
			  tagLength, ivLength);
	}
	
	/**
	 * Creates the encryptor.
	 * 
	 * @param key
	 *           The key.
	 * @param iv
	 *           The iv.
	 * @return the encrypting transform.
	 * @exception CryptoException
	 *               Thrown when an exception occurs.
	 */
	@Override
	public CryptoTransform createEncryptor(byte[] key, byte[] iv)
		  throws CryptoException
	{
		return new BlockCipherAdapter(key, iv, workFactor, parallelism,
			  macLength, tagLength, ivLength);
	}
}
