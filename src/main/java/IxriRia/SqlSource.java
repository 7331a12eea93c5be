package IxriRia;

/** The SQL text that a statement was parsed from, and the statement. */
class SqlSource {
	final String text;
	private SqlStatement statement;

	/**
	 * Leaves the statement null, so getStatement returns null.
	 */
	SqlSource(String text) {
		this.text = text;
	}

	SqlSource(String text, SqlStatement statement) {
		this.text = text;
		this.statement = statement;
	}

	public SqlStatement getStatement() {
		return this.statement;
	}
}
