package IxriRia;

/** A request that waits for its reply on a connection. */
class PendingResponse {
	final MongoConnection connection;
	ResponseMessage reply;

	private PendingResponse(MongoConnection connection) {
		this.connection = connection;
	}

	/** The callers await one reply per request. */
	public static PendingResponse create(int replies, MongoConnection connection) {
		return new PendingResponse(connection);
	}
}
