package IxriRia;

/** Names of the indexes that metadata reports. */
final class IndexNames {
	private IndexNames() {
	}

	/** The index on a key column, named as MongoDB names the _id index: the column name and "_". */
	static String forPrimaryKey(ColumnInfo column) {
		// Example: the column _id gives _id_, the name MongoDB gives that index.
		return column.getName() + "_";
	}
}
