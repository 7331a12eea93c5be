package IxriRia;

/** The parenthesized list on the right of IN. */
class ValueList extends Expression {
	private final Expression[] items;

	ValueList(Expression[] items) {
		this.items = items;
	}

	public Expression[] getItems() {
		return this.items;
	}

	@Override
	public String toString() {
		// Copied into an ItemList only to reuse its getText joining.
		ItemList<Expression> list = new ItemList<Expression>();
		java.util.Collections.addAll(list, this.items);
		return "(" + list.getText() + ")";
	}
}
