package IxriRia;

/** Helpers of the pushdown analysis: a request as the connection runs it, and a table's columns. */
final class RequestUtil {
	private RequestUtil() {
	}

	/** The request as run with the connection's statement options; the driver has none to apply. */
	static QueryRequest statementOf(QueryRequest request, Object statementOptions) {
		return request;
	}

	static TableMetadata getTableMetadata(BaseConnection connection, String catalog, String schema, String table)
			throws Exception {
		// The lookup goes through SchemaCache.
		return SchemaCache.getTable(connection, catalog, schema, table);
	}
}
