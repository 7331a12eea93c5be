package IxriRia;

/** The columns of one table, in the order first seen. */
final class TableMetadata {
	private final ColumnInfo[] columns;

	TableMetadata(ColumnInfo[] columns) {
		this.columns = columns;
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	public boolean hasColumn(String name) {
		return getColumn(name) != null;
	}

	/** The column of that name in any case, or null. */
	public ColumnInfo findColumn(String name) {
		return getColumn(name);
	}

	/**
	 * Returns the first column whose name matches in any case, so of two names that differ only in
	 * case the earlier wins; null when none matches.
	 */
	public ColumnInfo getColumn(String name) {
		for (ColumnInfo column : columns) {
			if (column.getName().equalsIgnoreCase(name)) {
				return column;
			}
		}
		return null;
	}
}
