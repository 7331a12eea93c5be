package IxriRia;

class ByteArrayCodec extends Packet {
	ByteArrayCodec( byte[] entity, byte[] extra, int dataLen, int epoch ) {
		// The entity bytes are set directly and the packet marked ready, sealed and signed, so it
		// is sent as is without being rebuilt.
		super( extra, 8, 8, dataLen, epoch, 8 );
		this.entity.setBytes(entity);
		this.ready = true;
		this.sealed = true;
		this.signed = true;
	}
	
	@Override
	protected void readBody() throws Exception {
		PacketReader.read( input, entity );
	}
	
	private ByteArrayField entity = new ByteArrayField();
}
