package IxriRia;

/** One item of a select list: an expression and the alias that names its column. */
class SelectItem {
	private final Expression expression;
	private final String alias;

	SelectItem(Expression expression, String alias) {
		this.expression = expression;
		this.alias = alias;
	}

	public Expression getExpression() {
		return this.expression;
	}

	public String getAlias() {
		return this.alias;
	}

	/** The table that qualifies a column item, or null. */
	public TableName getTable() {
		// The expression decides what to return when it is not a column.
		return this.expression.getTable();
	}

	/** The column's label: the alias, else a column's name, else the expression's text. */
	public String getName() {
		if (this.alias != null) {
			return this.alias;
		}
		// A column without an alias is labelled by its bare name, without its table; any other
		// expression is labelled by its printed text.
		return this.expression instanceof ColumnReference ? ((ColumnReference) this.expression).getName()
				: this.expression.toString();
	}

	@Override
	public String toString() {
		// Printed as "expr AS alias" when an alias is set.
		return this.alias == null ? this.expression.toString() : this.expression + " AS " + this.alias;
	}
}
