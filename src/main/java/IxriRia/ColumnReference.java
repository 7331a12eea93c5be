package IxriRia;

/** A column named in a statement, with the table or alias that qualifies it when one is given. */
class ColumnReference extends Expression {
	private final String tableName;
	private final String name;
	private ColumnInfo info;
	private String alias;
	private TableName table;

	ColumnReference(String tableName, String name) {
		this.tableName = tableName;
		this.name = name;
	}

	ColumnReference(String tableName, String name, String alias) {
		this(tableName, name);
		this.alias = alias;
	}

	/** A column of that table, qualified by the table's alias (else its name). */
	ColumnReference(TableName table, String name, String alias, Object columnType, int ordinal) {
		// The alias takes precedence over the name, so evaluation looks the column up under what
		// the statement calls the table.
		this(table.getAlias() != null ? table.getAlias() : table.getName(), name, alias);
		this.table = table;
	}

	@Override
	public String getAlias() {
		return this.alias;
	}

	public String getTableName() {
		return this.tableName;
	}

	public String getName() {
		return this.name;
	}

	/** The table that qualifies the column, or null. */
	public TableName getTable() {
		// Without a TableName, a new one is made from the qualifier on each call. An unqualified
		// column gives null.
		return this.table != null ? this.table : this.tableName == null ? null : new TableName(this.tableName);
	}

	/** A column reference carries no alias of its own. */
	public String getAliasName() {
		// getAlias still gives the alias passed to the constructor.
		return null;
	}

	@Override
	public void prepare(ExecutionContext context) throws Exception {
		// Looks up by bare name; the qualifier plays no part here.
		this.info = context.getColumnInfo(this.name);
	}

	@Override
	protected ColumnInfo createColumnInfo(int idx, int cnt) {
		// Falls back when prepare found nothing or has not run.
		return this.info != null ? this.info : super.createColumnInfo(idx, cnt);
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		// Looked up by qualifier and name on each evaluation.
		return Value.of(context.getColumnValue(this.tableName, this.name));
	}

	@Override
	public String toString() {
		return this.tableName == null ? this.name : this.tableName + "." + this.name;
	}
}
