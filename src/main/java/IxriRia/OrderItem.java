package IxriRia;

/** One item of ORDER BY. */
class OrderItem {
	final Expression expression;
	final boolean descending;

	OrderItem(Expression expression, boolean descending) {
		this.expression = expression;
		this.descending = descending;
	}

	@Override
	public String toString() {
		return this.expression + (this.descending ? " DESC" : "");
	}
}
