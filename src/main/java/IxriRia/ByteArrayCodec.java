package IxriRia;

class ByteArrayCodec extends CipherTransformBase {
	ByteArrayCodec( byte[] key, byte[] iv, int mode, int padding ) {
		// The key sets up the RC4 state directly, and the transform is marked initialized,
		// reusable and multi-block, so each message runs through the keystream whole.
		super( iv, 8, 8, mode, padding, 8 );
		this.state.setKey(key);
		this.initialized = true;
		this.reusable = true;
		this.multiBlock = true;
	}
	
	@Override
	protected void processBuffer() throws Exception {
		Rc4Keystream.apply( buffer, state );
	}
	
	private Rc4State state = new Rc4State();
}
