package IxriRia;

/** An expression that is true, false or unknown (NULL). */
abstract class Condition extends Expression {

	/** True only for a TRUE value: NULL and FALSE drop the row. */
	static boolean isTrue(Value value) {
		return Boolean.TRUE.equals(value.getObject());
	}

	/**
	 * of(null) makes an unknown boolean, which isTrue counts as not true.
	 */
	static Value of(Boolean b) {
		return new Value(ValueType.BOOLEAN, b);
	}
}
