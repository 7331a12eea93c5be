/*
 * Holds the parts of a range condition unchanged in final fields, set once by the constructor and
 * read back through the getters; the operator is kept as a plain Object, and nothing here
 * evaluates the range.
 */
package IxriRia;

/** A condition over a range start..stop [step] (the parser makes none; TableValuedFunctions rebuilds one it meets). */
class RangeCondition extends Condition {
	private final Expression start;
	private final Object operator;
	private final boolean negated;
	private final Expression stop;
	private final Expression step;

	RangeCondition(Expression start, Object operator, boolean negated, Expression stop, Expression step) {
		this.start = start;
		this.operator = operator;
		this.negated = negated;
		this.stop = stop;
		this.step = step;
	}

	public Expression getStart() {
		return this.start;
	}

	public Object getOperator() {
		return this.operator;
	}

	public boolean isNegated() {
		return this.negated;
	}

	public Expression getStop() {
		return this.stop;
	}

	public Expression getStep() {
		return this.step;
	}

	@Override
	public String toString() {
		// Prints only the bounds, so ranges that differ in step, operator or negation print alike,
		// for example 1 .. 10.
		return this.start + " .. " + this.stop;
	}
}
