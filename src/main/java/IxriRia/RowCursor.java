package IxriRia;

/** One source row of a metadata listing: the names of its columns and their values. */
class RowCursor {
	private final String[] names;
	private final Object[] values;

	/**
	 * Both arrays are kept as given; values are read by the same index as names.
	 */
	RowCursor(String[] names, Object[] values) {
		this.names = names;
		this.values = values;
	}

	/** The names of the columns. */
	String[] getMetaData() {
		return names;
	}

	/** The value of the column at index (from 0), held as the type asked for. */
	Object getValue(int column, int sqlType) {
		// sqlType is not read: the value comes back as held, and an index outside the array
		// throws.
		return values[column];
	}
}
