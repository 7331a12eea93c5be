package IxriRia;

/** A cursor over result rows: moves between rows and reads the current row's values and columns. */
interface ResultCursor {
	boolean next() throws Exception;

	boolean previous() throws Exception;

	boolean moveTo(int row) throws Exception;

	void close() throws Exception;

	ColumnMetadata[] getColumns() throws Exception;

	Object getValue(int index) throws Exception;

	Object getValue(int index, int type) throws Exception;

	/**
	 * The only member that declares no exception.
	 */
	int getColumnCount();

	int getRowCount() throws Exception;

	/**
	 * The listener replaces any earlier one.
	 */
	void setListener(RowListener listener);
}
