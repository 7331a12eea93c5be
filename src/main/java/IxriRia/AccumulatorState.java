package IxriRia;

/** The running state of one aggregate over one group: its value so far and the values counted. */
class AccumulatorState extends Value {
	private long count;

	AccumulatorState(Object value) {
		super(ValueType.NULL, null);
		setValue(value);
	}

	/**
	 * The type follows the last value set; the count is kept apart and only increment changes it.
	 */
	void setValue(Object value) {
		Value v = Value.of(value);
		this.type = v.getType();
		this.value = v.getObject();
	}

	void increment() {
		this.count++;
	}

	long getCount() {
		return this.count;
	}
}
