package IxriRia;

/** A filter over the items of an array field. */
class FilterExpression extends Expression {
	@Override
	public String toString() {
		// The text is fixed, the same for every filter.
		return "FILTER";
	}
}
