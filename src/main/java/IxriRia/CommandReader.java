package IxriRia;

/**
 * Sends one command and reads its reply document as one row: the values at the schema's paths,
 * as Boolean, String, or JSON text for documents and arrays; null where the reply has none.
 */
class CommandReader {
	private final MongoConnection connection;
	private final CommandRequest request;
	private final CommandSchema schema;
	private Object[] row;

	public CommandReader(MongoConnection connection, CommandRequest request, CommandSchema schema) {
		this.connection = connection;
		this.request = request;
		this.schema = schema;
	}

	/** Sends the command as OP_MSG; a reply whose ok is not 1 throws the server's error. */
	public void execute() throws Exception {
		int id = connection.nextRequestId();
		PendingResponse pending = PendingResponse.create(1, connection);
		// The waiter is registered before the send, so a reply that arrives at once finds it under
		// this id.
		connection.getDispatcher().register(id, pending);
		connection.send(WireMessages.buildCommandRequest(id, request));
		byte[] reply = ResponseMessage.receive(pending, id).getData();
		connection.getDispatcher().unregister(id);
		// The reply is kept on the session before the check, so it is there even when checkReply
		// throws.
		connection.session.reply = reply;
		ResponseReader.checkReply(reply);
		JsonResultBuilder builder = new JsonResultBuilder(connection.context, connection.settings, schema.columns,
				new StringCache());
		builder.rowListener = values -> row = values;
		builder.writeBytes(reply, ResponseReader.BODY, reply.length - ResponseReader.BODY);
	}

	/** The first call sends the command; true when its reply gave the row. */
	public boolean next() throws Exception {
		// There is only one row. A second call returns false without sending, and after close the
		// next call sends again.
		if (row != null) {
			return false;
		}
		execute();
		return row != null;
	}

	public Object getValue(int index) {
		// Valid only after next returned true.
		return row[index];
	}

	public void close() {
		row = null;
	}
}
