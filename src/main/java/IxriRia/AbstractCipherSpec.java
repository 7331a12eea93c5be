package IxriRia;

/**
 * The abstract <code>CipherSpecification</code> class is a specification of a
 * cryptographic algorithm at a high level.
 * <p>
 * It defines methods to generate appropriate key and initialization vectors and
 * methods for the creation of the actual objects used for encryption and
 * decryption.
 * </p>
 */
public abstract class AbstractCipherSpec
{
	/**
	 * Gets the size of the key under this specification, in bits.
	 * 
	 * @return the key size in bits for the algorithm.
	 */
	public int getKeySize()
	{
		return keySize;
	}
	
	/**
	 * Sets the size of the key for this <code>CipherSpecification</code>.
	 * 
	 * @param value
	 *           The size of the key in bits.
	 * @exception CryptoException
	 *               If the key size is not valid for this algorithm.
	 */
	public void setKeySize(int value) throws CryptoException
	{
		if (!isValidKeySize(value))
		{
			throw new CryptoException(
				  "Key size is not valid for this algorithm.");
		}
		
		this.keySize = value;
	}
	
	/**
	 * Gets the size of the block for this <code>CipherSpecification</code>, in bits.
	 * 
	 * @return the block size for this algorithm.
	 */
	public int getBlockSize()
	{
		return blockSize;
	}
	
	/**
	 * Sets the block size for this implementation of the algorithm, in bits.
	 * 
	 * @param value
	 *           The block size for this algorithm.
	 * @exception CryptoException
	 *               If an invalid block size is provided.
	 */
	public void setBlockSize(int value) throws CryptoException
	{
		if (!isValidBlockSize(value))
		{
			throw new CryptoException(
				  "Block size is not valid for this algorithm.");
		}
		
		this.blockSize = value;
	}
	
	/**
	 * Sets the length of the IV in bits.
	 * 
	 * @param value
	 *           The size of the IV in bits.
	 */
	public void setIvLength(int value)
	{
		this.ivLength = value;
	}
	
	/**
	 * Assigns an initialisation vector to this <code>CipherSpecification</code>
	 * and sets the IV length from it.
	 * 
	 * @param value
	 *           A byte array representing the IV.
	 */
	public void setIv(byte[] value)
	{
		// The IV length follows the array, e.g. 8 bytes give 64 bits; a null value throws here.
		setIvLength(value.length * 8);
		// A copy is kept, so later changes to the caller's array do not affect this spec.
		iv = value.clone();
	}
	
	/**
	 * Gets the key for this algorithm or <code>null</code> if has not been set or has not yet been
	 * generated.
	 * 
	 * @return the key for this algorithm.
	 */
	public byte[] getKey()
	{
		return key;
	}
	
	/**
	 * Assigns a key to this <code>CipherSpecification</code> and sets the key
	 * size from it.
	 * 
	 * @param value
	 *           A <code>byte</code> array containing the key.
	 * @exception CryptoException
	 *               If the key size is not valid for this algorithm.
	 */
	public void setKey(byte[] value) throws CryptoException
	{
		// The size is checked before the key is stored, so an invalid key leaves the previous key
		// in place.
		setKeySize(value.length * 8);
		key = value.clone();
	}
	
	/**
	 * Sets the work factor for this <code>CipherSpecification</code>.
	 * 
	 * @param value the work factor.
	 */
	public void setWorkFactor(int value)
	{
		this.workFactor = value;
	}
	
	/**
	 * Sets the parallelism for this <code>CipherSpecification</code>.
	 * 
	 * @param value the parallelism.
	 */
	public void setParallelism(int value)
	{
		this.parallelism = value;
	}
	
	/**
	 * Creates a new encryptor for this algorithm using the currently set
	 * parameters. A missing key or IV is generated first.
	 * 
	 * @return A new encrypting transform.
	 * @exception CryptoException
	 *               Thrown when an exception occurs.
	 */
	public CryptoTransform newEncryptor() throws CryptoException
	{
		// A missing key or IV is generated once and then reused by later encryptors and
		// decryptors.
		if (key == null)
		{
			generateKey();
		}
		
		if (iv == null)
		{
			generateIv();
		}
		
		return createEncryptor(key, iv);
	}
	
	/**
	 * Creates a new decryptor for this algorithm using the currently set key and IV.
	 * 
	 * @return A new decrypting transform.
	 * @exception CryptoException
	 *               Thrown when an exception occurs.
	 */
	public CryptoTransform newDecryptor() throws CryptoException
	{
		// Unlike newEncryptor, nothing is generated here; a null key or IV is passed on as is.
		return createDecryptor(key, iv);
	}
	
	/** Create an encrypting transform based on this
	 * <code>CipherSpecification</code>.
	 * 
	 * @param key
	 *           The key to the cipher.
	 * 
	 * @param iv
	 *           The iv value to be used.
	 * 
	 * @return A new encrypting transform.
	 * 
	 * @exception CryptoException
	 *               Thrown when an exception occurs.
	 */
	public abstract CryptoTransform createEncryptor(byte[] key,
		  byte[] iv) throws CryptoException;
	
	/** Create a decrypting transform based on this
	 * <code>CipherSpecification</code>.
	 * 
	 * @param key
	 *           The key to the cipher.
	 * 
	 * @param iv
	 *           The iv value to be used.
	 * 
	 * @return A new decrypting transform.
	 * 
	 * @exception CryptoException
	 *               Thrown when an exception occurs.
	 */
	public abstract CryptoTransform createDecryptor(byte[] key,
		  byte[] iv) throws CryptoException;
	
	/** Generate and set a random IV of correct size. */
	public abstract void generateIv()
		  throws CryptoException;
	
	/**
	 * Generate and set a random key of the correct size.
	 * 
	 * @exception CryptoException
	 *               when an exception occurs.
	 */
	public abstract void generateKey()
		  throws CryptoException;
	
	/** Checks whether the key size lies on one of the key size ranges,
	 * stepping from the minimum up to the maximum.
	 * @param keySize
	 * @return true, if is valid key size */
	public boolean isValidKeySize(int keySize)
	{
		// Each range is walked from min by step until it equals max, e.g. 128..256 step 64 tests
		// 128, 192, 256.
		for (int i = 0; i < this.keySizeRanges.length; i++)
		{
			SizeRange keySizeRange = this.keySizeRanges[i];
			int keySizeTest = keySizeRange.getMin();
			
			while (true)
			{
				if (keySizeTest == keySize)
				{
					return true;
				}
				
				// The walk stops only on an exact hit of max; a step of 0 with min not equal to
				// max, or a step that jumps past max, never ends.
				if (keySizeTest == keySizeRange.getMax())
				{
					break;
				}
				
				keySizeTest += keySizeRange.getStep();
			}
		}
		
		return false;
	}
	
	/**
	 * Checks if is valid block size.
	 * 
	 * @param blockSize
	 * 
	 * @return true, if is valid block size
	 */
	private boolean isValidBlockSize(int blockSize)
	{
		// Checks all the block size ranges.
		for (int i = 0; i < blockSizeRanges.length; i++)
		{
			SizeRange blockSizeRange = blockSizeRanges[i];
			
			if (blockSizeRange.getStep() > 0)
			{
				// Examine the block size range.
				for (int blockSizeTest = blockSizeRange
					  .getMin(); blockSizeTest <= blockSizeRange
						    .getMax(); blockSizeTest += blockSizeRange.getStep())
				{
					if (blockSizeTest == blockSize)
					{
						return true;
					}
				}
			}
			else
			{
				// This is not a minimum and maximum range, just a single block size.
				if (blockSize == blockSizeRange.getMin()
					  || blockSize == blockSizeRange.getMax())
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	// Properties
	protected int keySize;
	protected int blockSize;
	protected int ivLength;
	protected byte[] iv = null;
	protected byte[] key = null;
	protected SizeRange[] blockSizeRanges;
	protected SizeRange[] keySizeRanges;
	protected int workFactor;
	protected int parallelism;
}
// end class AbstractCipherSpec
