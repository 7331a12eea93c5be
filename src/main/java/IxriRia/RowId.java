package IxriRia;

/** A row's key and its values. */
class RowId {
	final String key;
	final RowValues values;

	/**
	 * Holds the key and values as given.
	 */
	RowId(String key, RowValues values) {
		this.key = key;
		this.values = values;
	}
}
