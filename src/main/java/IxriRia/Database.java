package IxriRia;

/** The database that a connection names, as the functions that look at its tables see it. */
class Database {
	private final BaseConnection connection;

	Database(BaseConnection connection) {
		this.connection = connection;
	}

	/** The collection of that name (any case), or null when the database has none. */
	TableDefinition findTable(String name) throws Exception {
		// Names match in any case; the definition keeps the database's own spelling and the
		// configured database name.
		for (String table : SchemaCache.listTables(this.connection)) {
			if (table.equalsIgnoreCase(name)) {
				return new TableDefinition(table, this.connection.server.getConfig().database);
			}
		}
		return null;
	}
}
