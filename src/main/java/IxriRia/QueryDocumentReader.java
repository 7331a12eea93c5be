package IxriRia;

/**
 * Reads every document of a collection with find. The WHERE's conditions are not sent, so they
 * read the whole collection.
 */
final class QueryDocumentReader extends DocumentReader {
	QueryDocumentReader(ServerContext server, String db, String table) {
		super(server, db, table, false, -1);
	}

	QueryDocumentReader(ServerContext server, String db, String table, CriteriaList<?> where) {
		// The WHERE is dropped here, so this reader is the same as the one made without it.
		this(server, db, table);
	}
}
