package IxriRia;

/**
 * Block cipher transform that delegates the buffer processing to a
 * cipher engine initialised with the key and IV.
 */
class BlockCipherAdapter extends CipherTransformBase
{
	/**
	 * Each adapter owns its own engine instance, set up once in the constructor.
	 */
	private CipherEngine engine = new CipherEngine();
	
	BlockCipherAdapter(byte[] key, byte[] iv, int workFactor,
		  int parallelism, long macLength, int tagLength, int ivLength)
		  throws CryptoException
	{
		// Fixes the block, buffer and related sizes at 64 for this transform.
		super(iv, 64, 64, workFactor, parallelism, 64);
		
		engine.init(key, iv, macLength, tagLength, ivLength);
		// Flags are set only after engine.init succeeds, so a failing init leaves no usable
		// transform.
		initialized = true;
		reusable = true;
		multiBlock = true;
	}

	
	@Override
	protected void processBuffer() throws Exception
	{
		engine.process(buffer);
	}
}
