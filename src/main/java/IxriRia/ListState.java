package IxriRia;

import java.util.ArrayList;

/** The values of a MEDIAN; after sort, its value is their median. */
class ListState extends AccumulatorState {
	private final ArrayList<Object> values = new ArrayList<Object>();

	ListState() {
		super(null);
	}

	/** Adds a value to the list. */
	@Override
	void setValue(Object value) {
		if (this.values != null) {
			this.values.add(value instanceof Value ? ((Value) value).getObject() : value);
		}
	}

	/** NULL only when no value was added. */
	@Override
	public boolean isNull() {
		return this.values.isEmpty();
	}

	/** Sorts the values and takes the middle one (the mean of the two middle ones) as the value. */
	void sort(int type, ExecutionContext context) {
		// Sorting with Comparison.compare orders the values as SQL comparisons do.
		this.values.sort(Comparison::compare);
		int n = this.values.size();
		if (n > 0) {
			// For n = 4 this averages indexes 1 and 2. For n = 3 both reads are index 1. Every
			// value must be a Number.
			double a = ((Number) this.values.get((n - 1) / 2)).doubleValue();
			double b = ((Number) this.values.get(n / 2)).doubleValue();
			this.value = (a + b) / 2;
			this.type = ValueType.DOUBLE;
		}
	}
}
