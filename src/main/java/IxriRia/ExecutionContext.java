package IxriRia;

/**
 * What a statement runs in: the connection it was made on. Functions, commands and executors
 * reach the connection's settings, server and log through it.
 */
class ExecutionContext {
	final BaseConnection connection;

	ExecutionContext(BaseConnection connection) {
		this.connection = connection;
	}

	BaseConnection getConnection() {
		return this.connection;
	}

	/** The id of the request being run; set by begin. */
	int requestId;

	/** Starts the request with that id. */
	void begin(int requestId) {
		this.requestId = requestId;
	}
}
