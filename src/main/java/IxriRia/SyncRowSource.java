package IxriRia;

/**
 * Change rows for incremental sync: a row cursor whose last column is the row's "deleted" flag,
 * with the sync start and operation of the change.
 */
interface SyncRowSource {
	boolean next() throws Exception;

	boolean previous() throws Exception;

	boolean moveTo(int row) throws Exception;

	void close() throws Exception;

	ColumnMetadata[] getColumns() throws Exception;

	Object getValue(int index, int type) throws Exception;

	int getRowCount() throws Exception;

	void setListener(RowListener listener);

	Object getSyncStart() throws Exception;

	Object getSyncOperation() throws Exception;
}
