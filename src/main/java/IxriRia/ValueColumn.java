package IxriRia;

/** An expression of a select list with an alias of its own. */
class ValueColumn extends Expression {
	private final String alias;
	private final Expression expression;

	ValueColumn(String alias, Expression expression) {
		this.alias = alias;
		this.expression = expression;
	}

	@Override
	public String getAlias() {
		return this.alias;
	}

	@Override
	public Expression getExpression() {
		return this.expression;
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		// Evaluation ignores the alias.
		return this.expression.evaluate(context);
	}

	@Override
	public String toString() {
		// Prints only the expression; the alias is not shown.
		return this.expression.toString();
	}
}
