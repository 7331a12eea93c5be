/*
 * Holds one operand with an operator, a negation flag and an option, all fixed at construction.
 */
package IxriRia;

/** A condition over one operand (the parser makes none; TableValuedFunctions rebuilds one it meets). */
class UnaryCondition extends Condition {
	private final Expression operand;
	private final Object operator;
	private final boolean negated;
	private final Object option;

	UnaryCondition(Expression operand, Object operator, boolean negated, Object option) {
		this.operand = operand;
		this.operator = operator;
		this.negated = negated;
		this.option = option;
	}

	public Expression getOperand() {
		return this.operand;
	}

	public Object getOperator() {
		return this.operator;
	}

	public boolean isNegated() {
		return this.negated;
	}

	public Object getOption() {
		return this.option;
	}

	@Override
	public String toString() {
		// Only the operand appears in the text, so a negated condition and a plain one print the
		// same.
		return "(" + this.operand + ")";
	}
}
