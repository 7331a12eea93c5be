package IxriRia;

/**
 * A range of legal sizes in bits, from min to max in steps of step (0: min is the only size).
 */
class SizeRange {
	private final int min;
	private final int max;
	private final int step;

	/**
	 * Kept as given. For example, min 40, max 128 and step 8 allow 40, 48, ..., 128.
	 */
	SizeRange(int min, int max, int step) {
		this.min = min;
		this.max = max;
		this.step = step;
	}

	public int getMin() {
		return min;
	}

	public int getMax() {
		return max;
	}

	public int getStep() {
		return step;
	}
}
