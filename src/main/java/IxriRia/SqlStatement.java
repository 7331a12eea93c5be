package IxriRia;

/**
 * A statement of the SQL engine's tree, as the parser builds it: the table it works on and its
 * WHERE, kept as the list of conditions that are joined by AND.
 */
abstract class SqlStatement {
	protected TableName table;
	protected CriteriaList<Expression> criteria = new CriteriaList<Expression>();

	public TableName getTable() {
		return this.table;
	}

	public CriteriaList<Expression> getCriteria() {
		return this.criteria;
	}
}
