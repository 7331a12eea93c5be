package IxriRia;

/**
 * A table named in a statement: catalog and schema when given, its name and its alias. A FROM is a
 * chain of them: the table joined to this one (join), the next table after a comma (next), the
 * subquery a derived table or CTE reads, and the table-valued functions CROSS APPLY adds.
 */
class TableName {
	private final String catalog;
	private final String schema;
	private final String name;
	String alias;
	JoinItem join;
	TableName next;
	SqlStatement subquery;
	TableFunction apply;

	public TableName(String name) {
		this(null, null, name);
	}

	public TableName(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	/**
	 * hints, position and options are taken and dropped, which is why getHints, getPosition and
	 * getOptions always return null.
	 */
	public TableName(String catalog, String schema, String name, String alias, JoinItem join, TableName next,
			SqlStatement subquery, Object hints, Object position, Object options) {
		this(catalog, schema, name);
		this.alias = alias;
		this.join = join;
		this.next = next;
		this.subquery = subquery;
	}

	public TableName(String catalog, String schema, String name, String alias, SqlStatement subquery, JoinItem joins,
			Object hints, Object position, TableFunction apply, Object unused) {
		// This form never sets a next table: next stays null, and the last argument is ignored.
		this(catalog, schema, name, alias, joins, null, subquery, hints, position, null);
		this.apply = apply;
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

	public String getTableName() {
		return this.name;
	}

	public String getTable() {
		return this.name;
	}

	public String getAlias() {
		return this.alias;
	}

	public JoinItem getJoin() {
		return this.join;
	}

	public JoinItem getJoins() {
		return this.join;
	}

	public TableName getNext() {
		return this.next;
	}

	public SqlStatement getSubquery() {
		return this.subquery;
	}

	public boolean hasCrossApply() {
		return this.apply != null;
	}

	public TableFunction getApplyFunction() {
		return this.apply;
	}

	/** The engine keeps no hints, position or options of a table. */
	public Object getHints() {
		return null;
	}

	public Object getPosition() {
		return null;
	}

	public Object getOptions() {
		return null;
	}

	/** The database: the schema when the statement names one. */
	public String getDatabase() {
		// Null when the statement names no schema; the catalog is not consulted.
		return this.schema;
	}

	/** The subquery a derived table reads; a collection has none. */
	public SubqueryExpression getNested() {
		// Only a SelectStatement subquery counts as nested, and each call wraps it in a new
		// SubqueryExpression, so two calls never return the same object.
		return this.subquery instanceof SelectStatement ? new SubqueryExpression(this.subquery) : null;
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
