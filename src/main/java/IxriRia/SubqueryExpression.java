package IxriRia;

/** A subquery used as a value, e.g. on the right of IN. */
class SubqueryExpression extends Expression {
	private final SelectStatement subquery;

	SubqueryExpression(SqlStatement subquery) {
		this.subquery = (SelectStatement) subquery;
	}

	public SelectStatement getSubquery() {
		return this.subquery;
	}

	public SelectStatement getQuery() {
		return this.subquery;
	}

	@Override
	public String toString() {
		return "SUBQUERY";
	}
}
