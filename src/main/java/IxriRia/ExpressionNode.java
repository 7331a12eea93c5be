package IxriRia;

/** A node of a SQL expression; its SQL text is its toString. */
abstract class ExpressionNode {
	@Override
	public abstract String toString();

	boolean contains(String text) {
		// A plain substring test on the SQL text, so case and quoting count.
		return toString().contains(text);
	}
}
