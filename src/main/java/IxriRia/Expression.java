package IxriRia;

/**
 * A node of the SQL engine's expression tree. A constant evaluates by itself; the other nodes
 * read the row that the context holds.
 */
public abstract class Expression implements Cloneable {

	/** True when the value does not depend on a row. */
	public boolean isConstant() {
		return false;
	}

	/** The value of a constant expression; null for one that needs a row. */
	public Value evaluate() {
		return Value.nullValue();
	}

	/** The value over the context's current row. */
	public Value evaluate(ExecutionContext context) throws Exception {
		return evaluate();
	}

	public Value getValue() {
		return evaluate();
	}

	@Override
	public Object clone() {
		try {
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	protected void visitArgument(Expression argument) {
	}
}
