package IxriRia;

import java.math.BigDecimal;

/** The state of a variance: the sum of squared deviations so far, with the running mean. */
class VarianceState extends AccumulatorState {
	/**
	 * The mean starts at decimal zero, before any value is added.
	 */
	private Value mean = new DecimalValue(BigDecimal.ZERO);

	VarianceState(Object value) {
		super(value);
	}

	Value getMean() {
		return this.mean;
	}

	void setMean(Value mean) {
		this.mean = mean;
	}
}
