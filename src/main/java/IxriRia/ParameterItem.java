package IxriRia;

/** A parameter marker in a select list. */
class ParameterItem extends Expression {
	@Override
	public String toString() {
		return "?";
	}
}
