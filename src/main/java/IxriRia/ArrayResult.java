package IxriRia;

/** A result held in memory over the given columns: their names label it, and it has no rows until added. */
class ArrayResult extends QueryResult {
	ArrayResult(ColumnInfo[] columns, BaseConnection connection, DatabaseType databaseType) {
		// The labels are each column's getName, in the order given; the other arguments are not
		// kept.
		super(names(columns));
	}

	private static String[] names(ColumnInfo[] columns) {
		String[] names = new String[columns.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = columns[i].getName();
		}
		return names;
	}
}
