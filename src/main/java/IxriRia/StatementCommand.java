package IxriRia;

/**
 * One command of a statement's text: an INSERT, UPDATE, DELETE or UPSERT gives its update count
 * (UpdateResult), any other statement is a query and gives its rows.
 */
class StatementCommand {
	private final BaseStatement owner;
	private final String sql;
	private final SqlStatement statement;

	StatementCommand(BaseStatement owner, String sql, SqlStatement statement) {
		this.owner = owner;
		this.sql = sql;
		this.statement = statement;
	}

	public ResultCursor execute(ExecutionContext context) throws Exception {
		switch (StatementInfo.forStatement(context.getConnection().server.getConfig().database, statement).getType()) {
		case INSERT:
		case UPDATE:
		case DELETE:
		case UPSERT:
			// The statement is parsed again from the sql text. The statement held here only picks
			// the branch.
			return new UpdateResult(owner.executeUpdate(owner.parseModify(sql), null));
		default:
			// The query's result is cast to BaseResultSet to serve as the ResultCursor.
			return (BaseResultSet) owner.executeQuery(sql);
		}
	}

	public void close() {
	}
}
