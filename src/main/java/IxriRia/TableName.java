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

	/** The database: the schema when the statement names one. */
	public String getDatabase() {
		return this.schema;
	}

	/** The subquery a derived table reads; the engine's FROM names collections only, so none. */
	public SubqueryExpression getNested() {
		return null;
	}

	public boolean hasNested() {
		return getNested() != null;
	}

	public boolean isNested() {
		return hasNested();
	}

	/** The engine has no temporary tables. */
	public boolean isTemporary() {
		return false;
	}

	/** The engine has no virtual tables. */
	public boolean isVirtual() {
		return false;
	}

	/** A collection of the connection's server. */
	public boolean isLocal() {
		return true;
	}

	public boolean hasAlias() {
		return this.alias != null;
	}
}
