package IxriRia;

/** The * of a select list or of COUNT(*). */
class AllColumnsExpression extends Expression {
	@Override
	public String toString() {
		return "*";
	}
}
