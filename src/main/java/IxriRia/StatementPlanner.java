package IxriRia;

/**
 * Plans a SELECT over one table: prepare takes the statement apart (table, criteria, select list,
 * page), run gives its rows to the session.
 */
abstract class StatementPlanner {
	protected final MongoConnection connection;
	protected final ServerConfig server;
	protected TableName table;
	protected CriteriaList<Criterion> criteria;
	protected ItemList<SelectItem> selectList;
	protected SqlStatement statement;
	protected Expression limit;
	protected Expression offset;

	StatementPlanner(MongoConnection connection, ServerConfig server) {
		this.connection = connection;
		this.server = server;
	}

	protected abstract void prepare(SqlStatement stmt);

	/**
	 * Reads the fields that prepare filled, so prepare runs first.
	 */
	protected abstract void run(ClientSession client, QueryExecutor executor) throws Exception;
}
