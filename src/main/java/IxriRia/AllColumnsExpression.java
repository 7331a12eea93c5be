package IxriRia;

/** The * of a select list or of COUNT(*). */
class AllColumnsExpression extends ColumnReference {
	AllColumnsExpression() {
		super(null, "*");
	}

	/** table.* */
	AllColumnsExpression(TableName table) {
		super(table, "*", null, null, 0);
	}

	/** * has no value of its own. */
	@Override
	public Value evaluate(ExecutionContext context) {
		return Value.nullValue();
	}

	@Override
	public String toString() {
		// Prints * for table.* as well, so the table never shows here.
		return "*";
	}
}
