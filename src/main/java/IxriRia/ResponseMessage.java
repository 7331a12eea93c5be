package IxriRia;

/** One message that a server sent back. */
class ResponseMessage {
	private final MessageHeader header;
	private final byte[] data;

	private ResponseMessage(byte[] data) throws DriverException {
		this.data = data;
		// The header is read from the start of the message.
		this.header = WireMessages.readHeader(data, 0);
	}

	/**
	 * Reads messages from the connection until the reply to requestId has come; a reply to another
	 * waiting request goes to that request.
	 */
	public static ResponseMessage receive(PendingResponse pending, int requestId) throws Exception {
		// Stops at once if another thread already handed this reply over.
		while (pending.reply == null) {
			ResponseMessage message = new ResponseMessage(pending.connection.readMessage());
			PendingResponse target = pending.connection.getDispatcher().get(message.header.getResponseTo());
			if (target == null) {
				// The message is still consumed, but no one can get it.
				throw new DriverException("ResponseMessage", "A reply came to no request.");
			}
			// May be this request's own reply or another's; the loop checks again.
			target.reply = message;
		}
		return pending.reply;
	}

	public MessageHeader getHeader() {
		return header;
	}

	/** The whole message, header included. */
	public byte[] getData() {
		return data;
	}
}
