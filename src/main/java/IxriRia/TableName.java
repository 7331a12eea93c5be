package IxriRia;

/** A table named in a statement: catalog and schema when given, its name and its alias. */
class TableName {
	private final String catalog;
	private final String schema;
	private final String name;
	String alias;

	public TableName(String name) {
		this(null, null, name);
	}

	public TableName(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	public String getCatalog() {
		return this.catalog;
	}

	public String getSchema() {
		return this.schema;
	}

	public String getName() {
		return this.name;
	}

	public String getAlias() {
		return this.alias;
	}
}
