package IxriRia;

/**
 * A value in a statement that changes documents: the expression written, or a parameter marker ?
 * (no expression) that gives the value bound to its place, counted from 1 as JDBC does.
 */
class ValueNode extends Expression {
	final Expression expression;
	final int index;
	/** The value bound to the marker for the current run. */
	Object value;

	ValueNode(Expression expression) {
		this.expression = expression;
		// Index 0 marks a written expression, since markers count from 1.
		this.index = 0;
	}

	ValueNode(int index) {
		this.expression = null;
		this.index = index;
	}

	public boolean isParameter() {
		return this.expression == null;
	}

	/** The literal written, or null. */
	public Literal getLiteral() {
		return this.expression instanceof Literal ? (Literal) this.expression : null;
	}

	@Override
	public boolean isConstant() {
		// A marker counts as constant because its bound value does not depend on the row.
		return this.expression == null || this.expression.isConstant();
	}

	@Override
	public Value evaluate() {
		// A marker's bound value is typed by Value.of; an unbound marker gives NULL.
		return this.expression == null ? Value.of(this.value) : this.expression.evaluate();
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		return this.expression == null ? Value.of(this.value) : this.expression.evaluate(context);
	}

	@Override
	public String toString() {
		return this.expression == null ? "?" : this.expression.toString();
	}
}
