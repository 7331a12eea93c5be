package IxriRia;

/** A source of one row at a time: its columns and the values of its current row. */
interface IJoinSelectSet {
	CoreColumn[] getColumns() throws Exception;

	/**
	 * The value at the same position as in getColumns, for the current row.
	 */
	Object getValue(int index) throws Exception;
}
