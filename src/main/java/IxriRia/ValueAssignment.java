package IxriRia;

/**
 * A column given its value: an INSERT's column and value, or an UPDATE's column = value. It is a
 * value node as well, so a values list may nest one (BatchStatementExecutor leaves those as they are).
 */
class ValueAssignment extends ValueNode implements ValueEntry {
	private final ColumnReference column;
	private final String name;
	private final ValueNode value;

	ValueAssignment(ColumnReference column, String name, ValueNode value) {
		// value must not be null. Its expression, null for a marker, becomes this node's, while
		// this node's own index stays 0; isParameter and getExpression defer to value.
		super(value.expression);
		this.column = column;
		this.name = name;
		this.value = value;
	}

	@Override
	public boolean isParameter() {
		return this.value.isParameter();
	}

	@Override
	public ValueNode getExpression() {
		return this.value;
	}

	@Override
	public ColumnReference getColumn() {
		return this.column;
	}

	@Override
	public String getName() {
		return this.name;
	}

	@Override
	public String toString() {
		return this.name + " = " + this.value;
	}
}
