package IxriRia;

/**
 * A cursor over what a statement's command left on its connection (the class ResultCursor that
 * LastResultInfoCursor extends): openCursor reads it.
 */
abstract class ResultCursorBase {
	protected final MongoConnection connection;
	protected final ServerConfig server;
	protected final SqlStatement statement;
	protected final ClientSession session;
	/** The collection the statement names. */
	protected final String namespace;
	/**
	 * Not set here; it stays null until a subclass assigns it.
	 */
	protected ResultInfoQueryBuilder queryBuilder;

	ResultCursorBase(MongoConnection connection, ServerConfig server, SqlStatement statement, CursorOptions options) {
		this.connection = connection;
		this.server = server;
		this.statement = statement;
		// The session is taken once, at construction; options are not read.
		this.session = connection.session;
		// The statement must name a table: its name is the collection read.
		this.namespace = statement.getTable().getName();
	}

	protected abstract RowCursor openCursor() throws Exception;
}
