package IxriRia;

/** NOT over a condition; NOT of NULL is NULL. */
class NotCondition extends Condition {
	private final Expression operand;

	NotCondition(Expression operand) {
		this.operand = operand;
	}

	public Expression getOperand() {
		return this.operand;
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		Object a = this.operand.evaluate(context).getObject();
		return a instanceof Boolean ? of(!(Boolean) a) : Value.nullValue();
	}

	@Override
	public String toString() {
		return "NOT " + this.operand;
	}
}
