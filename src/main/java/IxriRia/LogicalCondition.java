/*
 * Evaluates AND or OR over two operands with SQL's three-valued logic, where NULL means unknown;
 * both operands are evaluated before either is checked.
 */
package IxriRia;

/** Two conditions joined by AND or OR, with SQL's three-valued logic. */
class LogicalCondition extends Condition {
	private final Expression left;
	private final LogicalOperator operator;
	private final Expression right;

	LogicalCondition(Expression left, LogicalOperator operator, Expression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft() {
		return this.left;
	}

	public LogicalOperator getOperator() {
		return this.operator;
	}

	public Expression getRight() {
		return this.right;
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		Object a = this.left.evaluate(context).getObject();
		Object b = this.right.evaluate(context).getObject();
		// The decisive value settles the result alone: FALSE for AND and TRUE for OR, so FALSE AND
		// NULL gives FALSE.
		Boolean decisive = this.operator == LogicalOperator.And ? Boolean.FALSE : Boolean.TRUE;
		if (decisive.equals(a) || decisive.equals(b)) {
			return of(decisive);
		}
		// Otherwise a NULL operand leaves the result unknown, so TRUE AND NULL gives NULL; with no
		// NULL the result is the other truth value.
		return a == null || b == null ? Value.nullValue() : of(!decisive);
	}

	@Override
	public String toString() {
		return "(" + this.left + (this.operator == LogicalOperator.And ? " AND " : " OR ") + this.right + ")";
	}
}
