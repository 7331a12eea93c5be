package IxriRia;

/** A table joined to the FROM table, and how: the table and the ON condition. */
class JoinItem {
	enum JoinType {
		LEFT, RIGHT, FULL, INNER, CROSS, NATURAL, COMMA
	}

	private final JoinType joinType;
	private TableName table;
	private Expression condition;

	/**
	 * getTable and getCondition return null for a join built this way.
	 */
	JoinItem(JoinType joinType) {
		this.joinType = joinType;
	}

	JoinItem(JoinType joinType, TableName table, Expression condition, Object usingColumns, Object options) {
		this.joinType = joinType;
		this.table = table;
		this.condition = condition;
	}

	public JoinType getJoinType() {
		return this.joinType;
	}

	public TableName getTable() {
		return this.table;
	}

	public Expression getCondition() {
		return this.condition;
	}

	/** The engine joins ON a condition only: no USING columns, no options. */
	public Object getUsingColumns() {
		return null;
	}

	public Object getOptions() {
		return null;
	}
}
