package IxriRia;

/** What a pushdown analysis found out about a column's values in a comparison. */
class ConstantValue {
	enum Kind {
		Ultimate
	}

	/**
	 * Ultimate is the only kind a value can have.
	 */
	final Kind kind;
	final int count;

	ConstantValue(Kind kind, int count) {
		this.kind = kind;
		this.count = count;
	}
}
