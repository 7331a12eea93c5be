package IxriRia;

/** Finds a column of a RowCursor by name. */
class ColumnIndex {
	private final String[] names;

	ColumnIndex(String[] names) {
		this.names = names;
	}

	/** The index (from 0) of the column of that name in any case, or -1; table is not used. */
	int indexOf(String name, String table) {
		for (int i = 0; i < names.length; i++) {
			// When names differ only in case, the first match wins.
			if (names[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}
}
