package IxriRia;

/**
 * What a connection's metadata layer asks of a data source: its schemas, tables, functions and
 * privileges, the columns of a table a statement uses, and the events of the connection's life.
 */
interface MetadataProvider {
	/**
	 * Looks up functions by catalog, schema and name.
	 */
	FunctionInfo[] getFunctions(String catalogName, String schemaName, String functionName) throws Exception;

	/**
	 * Gives the columns of the named function; index is passed through as given.
	 */
	FunctionColumnInfo[] getFunctionColumns(String catalogName, String schemaName, String functionName, int index)
			throws Exception;

	PrivilegeInfo[] getPrivileges(String catalogName, String schemaName, String tableName) throws Exception;

	boolean isSupported() throws Exception;

	void beforeConstraints(boolean enabled) throws Exception;

	void afterBatchUpdate() throws Exception;

	void afterMutation() throws Exception;

	void afterTransaction(int status) throws Exception;

	void beforeClose() throws Exception;

	void setContext(ExecutionContext context) throws Exception;

	SchemaInfo[] getSchemas(String catalogName) throws Exception;

	/**
	 * Gives the tables that match; the generator in this driver keeps every type when types is
	 * null.
	 */
	TableInfo[] getTables(String catalogName, String schemaName, String tableName, String[] types) throws Exception;

	/** The connection is open. */
	void onConnect() throws Exception;

	/** A statement uses the table. */
	ColumnInfo[] getResultColumns(String catalogName, String schemaName, String tableName, String tableType)
			throws Exception;
}
