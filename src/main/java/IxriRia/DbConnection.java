package IxriRia;

/** A connection that lists the columns of its tables (BaseConnection). */
interface DbConnection {
	/**
	 * Gives the columns of one table, named by catalog, schema and name.
	 */
	ColumnInfo[] getColumns(String catalog, String schema, String table, ListOptions options) throws Exception;
}
