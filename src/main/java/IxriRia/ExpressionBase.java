package IxriRia;

import java.util.List;

/** A named node of an expression tree that takes arguments, such as an aggregate call. */
abstract class ExpressionBase extends Expression {
	private final String name;
	protected final ExpressionNode parent;

	protected ExpressionBase(String name, ExpressionNode parent) {
		this.name = name;
		this.parent = parent;
	}

	/**
	 * Overrides Expression.getName: the call's name, not its SQL text.
	 */
	public String getName() {
		return this.name;
	}

	/** Takes in one input row; gives the running state that the caller keeps. */
	protected abstract Value aggregateRow(Row row) throws Exception;

	/** Puts expr in the place of existExpr among the arguments (null: the next free place). */
	public abstract void replaceArgument(Expression existExpr, Expression expr);

	public abstract List<Expression> getArguments();

	public abstract boolean hasConstantArgument();

	public abstract boolean isSorted();

	public abstract String getAlias();

	public abstract String getColumnName();

	public abstract ExpressionNode[] getChildren();

	@Override
	public String toString() {
		// The arguments show as the list's own text, e.g. SUM([x]) for a standard list of one.
		return this.name + "(" + getArguments() + ")";
	}
}
