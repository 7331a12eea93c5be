package IxriRia;

/** The server that a connection works with, as the schema discovery sees it. */
final class ServerContext {
	final BaseConnection connection;
	/** The server's version, as getServerInfo sets it. */
	ServerVersion version;
	private CatalogStore catalogStore;

	ServerContext(BaseConnection connection) {
		this.connection = connection;
	}

	CatalogStore getCatalogStore() {
		// Made on first use; after that the same store is returned.
		if (catalogStore == null) {
			catalogStore = new CatalogStore(this);
		}
		return catalogStore;
	}

	/** This context, with the version the server's hello gave. */
	ServerContext getServerInfo() {
		// Reread from the config on every call, so it follows what the hello last stored there.
		version = connection.server.getConfig().serverVersion;
		return this;
	}

	/** RowScanDepth: how many documents are sampled for the columns; -1 for all. */
	int getRowScanDepth() {
		// 100 is the fallback passed to parseInt.
		return PlatformUtil.parseInt(connection.properties.get("RowScanDepth"), 100);
	}

	void log(String message, int level) {
		connection.log(message, level);
	}
}
