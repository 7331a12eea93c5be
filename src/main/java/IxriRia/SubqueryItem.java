/*
 * Pairs a select-list subquery with its column alias; getExpression returns the subquery itself.
 */
package IxriRia;

/** A subquery in a select list. */
class SubqueryItem extends Expression {
	private String alias;
	private SubqueryExpression subquery;

	/**
	 * Leaves the alias and the subquery null.
	 */
	SubqueryItem() {
	}

	/**
	 * The ordinal is not stored.
	 */
	SubqueryItem(String alias, int ordinal, SubqueryExpression subquery) {
		this.alias = alias;
		this.subquery = subquery;
	}

	@Override
	public String getAlias() {
		return this.alias;
	}

	@Override
	public Expression getExpression() {
		return this.subquery;
	}

	@Override
	public String toString() {
		return "SUBQUERY";
	}
}
