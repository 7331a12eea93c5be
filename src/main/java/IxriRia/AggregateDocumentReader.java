package IxriRia;

/** Reads every document of a collection with an aggregate of an empty pipeline. */
final class AggregateDocumentReader extends DocumentReader {
	AggregateDocumentReader(ServerContext server, String db, String table) {
		// True and -1 are fixed here for every such reader; the server, database and collection
		// pass through unchanged.
		super(server, db, table, true, -1);
	}
}
