package IxriRia;

/** The statement a pushdown analysis looks at, and the source it reads. */
class QueryPayload {
	private final SqlStatement statement;

	QueryPayload(SqlStatement statement) {
		this.statement = statement;
	}

	/** The table the statement reads. */
	public Object getSource() {
		return this.statement.getTable();
	}

	public SelectStatement getStatement() {
		// Only for a SELECT; any other statement fails the cast.
		return (SelectStatement) this.statement;
	}

	public SqlStatement getQuery() {
		return this.statement;
	}

	public StatementType getType() {
		return StatementInfo.forStatement(null, this.statement).getType();
	}
}
