package IxriRia;

/** A table of the database: its name and the schema it is in, the connection's Database. */
class TableDefinition {
	private final String name;
	private final String schema;

	TableDefinition(String name, String schema) {
		this.name = name;
		this.schema = schema;
	}

	public String getName() {
		return this.name;
	}

	public String getSchema() {
		return this.schema;
	}
}
