package IxriRia;

/**
 * Reads the first RowScanDepth documents of a collection. The WHERE's conditions are not sent,
 * so they sample the collection's first documents.
 */
final class LimitedDocumentReader extends DocumentReader {
	LimitedDocumentReader(ServerContext server, String db, String table) {
		// The read stops after the server's RowScanDepth documents, whatever the caller wants.
		super(server, db, table, false, server.getRowScanDepth());
	}

	LimitedDocumentReader(ServerContext server, String db, String table, CriteriaList<?> where) {
		this(server, db, table);
	}
}
