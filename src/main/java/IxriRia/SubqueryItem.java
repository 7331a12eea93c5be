package IxriRia;

/** A subquery in a select list. */
class SubqueryItem extends Expression {
	@Override
	public String toString() {
		return "SUBQUERY";
	}
}
