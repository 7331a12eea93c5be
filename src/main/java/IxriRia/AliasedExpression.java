/*
 * Wraps another expression so that evaluating it and asking whether it is constant give exactly
 * what the inner expression gives, while getDisplayName returns the alias and toString prints both
 * as expr AS alias.
 */
package IxriRia;

/** An expression shown under an alias. */
class AliasedExpression extends Expression {
	private final Expression expression;
	private final String alias;

	/**
	 * The parent argument is taken but not kept.
	 */
	AliasedExpression(Expression expression, ExpressionNode parent, String alias) {
		this.expression = expression;
		this.alias = alias;
	}

	@Override
	public boolean isConstant() {
		return this.expression.isConstant();
	}

	@Override
	public Value evaluate() {
		return this.expression.evaluate();
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		return this.expression.evaluate(context);
	}

	@Override
	public String getDisplayName() {
		return this.alias;
	}

	@Override
	public String toString() {
		return this.expression + " AS " + this.alias;
	}
}
