package IxriRia;

/** One value of a row; values that compare equal (1 and 1.0 too) are equal. */
class FieldValue {
	final Object value;
	final int dataType;

	FieldValue(Object value, int dataType, ConnectionSettings settings) {
		this.value = value;
		this.dataType = dataType;
	}

	@Override
	public boolean equals(Object o) {
		Object other = ((FieldValue) o).value;
		// Two null values are equal; a null value never equals a non-null one.
		return this.value == null ? other == null : other != null && Comparison.compare(this.value, other) == 0;
	}

	@Override
	public int hashCode() {
		if (this.value instanceof Number) {
			// Numbers hash by their double value, so 1 and 1.0, which are equal here, share a
			// hash.
			return Double.hashCode(((Number) this.value).doubleValue());
		}
		return this.value == null ? 0 : this.value.toString().hashCode();
	}
}
