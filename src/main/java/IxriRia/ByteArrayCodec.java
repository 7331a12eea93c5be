package IxriRia;

class ByteArrayCodec extends CipherTransformBase {
	ByteArrayCodec( byte[] entity, byte[] extra, int dataLen, int epoch ) {
		// The entity bytes key the RC4 state directly, and the transform is marked initialized,
		// reusable and multi-block, so each message runs through the keystream whole.
		super( extra, 8, 8, dataLen, epoch, 8 );
		this.entity.setBytes(entity);
		this.initialized = true;
		this.reusable = true;
		this.multiBlock = true;
	}
	
	@Override
	protected void processBuffer() throws Exception {
		PacketReader.read( buffer, entity );
	}
	
	private ByteArrayField entity = new ByteArrayField();
}
