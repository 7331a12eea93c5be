package IxriRia;

/** EXISTS over a subquery. */
class ExistsExpression extends PredicateCondition {
	@Override
	public String toString() {
		// Only the keyword; the subquery is not part of the text.
		return "EXISTS";
	}
}
