package IxriRia;

/** What a cache back-end takes from its connection: the cache settings and the connection's log. */
class DataAccessContext {
	final ConnectionSettings settings;
	private final BaseConnection connection;

	DataAccessContext(BaseConnection connection) {
		this.connection = connection;
		this.settings = connection.settings;
	}

	void log(String message, int level) {
		// Every cache message is logged under the CACHE and Data tags.
		connection.log(message, level, "CACHE", "Data");
	}
}
