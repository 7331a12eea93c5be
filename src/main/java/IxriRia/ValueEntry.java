package IxriRia;

/** An item of a statement's values: the column, its name and the value node it takes. */
interface ValueEntry {
	/** True when the value is a parameter marker ?. */
	boolean isParameter();

	/**
	 * The value node itself, which may be a parameter marker, not its inner expression.
	 */
	ValueNode getExpression();

	ColumnReference getColumn();

	String getName();
}
