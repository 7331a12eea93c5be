/*
 * Runs SQL against a MongoDB-backed connection, over one of two paths chosen by the connection's
 * QueryPassthrough setting. Normally the SQL is parsed: a SELECT is rewritten and built into a
 * query or served from stored result info, and an INSERT, UPDATE, DELETE or UPSERT is dispatched
 * to a matching executor through parseModify and executeUpdate. With passthrough the text goes to
 * ShellCommandParser and is run as given. execute(String) walks a MultipleResultSet one result at
 * a time through getMoreResults. Batches collect in a BatchStatementExecutor, and generated keys
 * are kept in a ResultCollector that each execution clears first.
 */
package IxriRia;

import static IxriRia.BaseConnection.notSupported;

import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.Statement;

/**
 * The driver's java.sql.Statement. With QueryPassthrough=true its text is a mongo shell query,
 * run as it is.
 */
class BaseStatement implements Statement {

	private final BaseConnection connection;
	/**
	 * The current result; executeQuery and getMoreResults set it, and close and getMoreResults
	 * clear it.
	 */
	private ResultSet resultSet;
	/**
	 * Checked by executeQuery and by executeUpdate(parsed, params).
	 */
	private boolean closed;
	/** What the statement's writes run in; its BatchResultTable tells how the last batch went. */
	final ExecutionContext context;
	/**
	 * Created on the first addBatch and kept afterwards; clearBatch only empties it.
	 */
	private BatchStatementExecutor batch;
	/**
	 * -1 means the current result is not an update count, or there is none.
	 */
	private int updateCount = -1;
	/** The results of the text that execute ran, one after another. */
	private MultipleResultSet results;
	/** The keys of the documents the last INSERT with RETURN_GENERATED_KEYS, or the last batch, sent. */
	private ResultCollector generatedKeys;
	/** The table of the batch's first statement, whose key columns the batch's generated keys have. */
	private TableInfo batchTarget;
	/** The most rows a query gives; 0 for all. */
	private int maxRows;

	BaseStatement(BaseConnection connection) {
		this.connection = connection;
		this.context = new ExecutionContext(connection);
	}

	/** The values set for the statement's parameter markers; a plain statement has none. */
	ParameterSet getParameters() {
		return null;
	}

	/** Parses an INSERT, UPDATE, DELETE or UPSERT into what the executors and the batch take. */
	ParsedStatement parseModify(String sql) throws SQLException {
		SqlStatement statement;
		try {
			// Parser failures arrive as DriverException and are rethrown as SQLException.
			statement = SqlParser.parse(sql).getStatement();
		} catch (DriverException e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
		// The type is worked out before the instanceof check so the error message can name it.
		StatementType type = StatementInfo.forStatement(connection.server.getConfig().database, statement).getType();
		if (!(statement instanceof ModifyQuery)) {
			throw new SQLException("This runs INSERT, UPDATE, DELETE or UPSERT; this statement is " + type + ".");
		}
		// The operation is looked up by the StatementType's constant name.
		return new ParsedStatement(sql, (ModifyQuery) statement, OperationType.valueOf(type.name()));
	}

	/** Runs the statement with the values bound to its markers; gives the documents it affected. */
	int executeUpdate(ParsedStatement parsed, ParameterSet params) throws SQLException {
		if (closed) {
			throw new SQLException("The statement is closed.");
		}
		connection.log(parsed.getText(), 2, "SQL", "Query");
		// Cleared so getGeneratedKeys after a plain update returns an empty result set.
		generatedKeys = null;
		// The executor is chosen by which part the parsed statement carries; InsertExecutor is
		// used when it has no update, delete or upsert part.
		QueryExecutor executor = parsed.getUpdate() != null ? new UpdateExecutor()
				: parsed.getDelete() != null ? new DeleteExecutor()
				: parsed.getUpsert() != null ? new UpsertExecutor() : new InsertExecutor();
		executor.setContext(context);
		executor.setStatement(parsed);
		try {
			// prepare runs before execute, and the affected-row count is stored so getUpdateCount
			// reports it.
			executor.prepare();
			updateCount = executor.execute(params).getAffectedRows();
			return updateCount;
		} catch (Exception e) {
			// Failures are logged at level 0 before being wrapped, SQLException included.
			connection.log(LogFileAppender.formatThrowable(e), 0, "SQL", "Query");
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
	}

	/** Adds the statement, with its values (may be null), to the batch. */
	void addBatch(ParsedStatement parsed, ParameterSet params) throws SQLException {
		if (batch == null) {
			batch = new BatchStatementExecutor(context);
		}
		// Only the first statement added sets the target; later statements do not change it until
		// clearBatch resets it.
		if (batchTarget == null) {
			batchTarget = parsed.getQuery().getTarget();
		}
		try {
			batch.addBatchWithParameters(context, parsed, params);
		} catch (Exception e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
	}

	@Override
	public ResultSet executeQuery(String sql) throws SQLException {
		if (closed) {
			throw new SQLException("The statement is closed.");
		}
		connection.log(sql, 2, "SQL", "Query");
		generatedKeys = null;
		try {
			// Parsed-SQL path; the passthrough path starts after this block.
			if (!connection.settings.isQueryPassthrough()) {
				SqlParser parser = SqlParser.parse(sql);
				SqlStatement statement = parser.getStatement();
				// Parameter markers are bound before the statement type is checked.
				ParameterBinder.bind(parser.getParameterMarkers(), getParameters());
				StatementInfo info = StatementInfo.forStatement(connection.server.getConfig().database, statement);
				if (info.getType() != StatementType.SELECT) {
					throw new SQLException("executeQuery runs a query; this statement is " + info.getType() + ".");
				}
				// A table with columns in the ResultInfoStore is read from stored results rather
				// than built into a query; maxRows is not applied there.
				if (statement.getTable() != null && connection.server.getResultInfoStore().getTableColumns(statement.getTable().getName()) != null) {
					return readResultInfo(statement);
				}
				java.util.List<Exception> errors = new java.util.ArrayList<Exception>();
				SqlSource source = new SqlSource(sql, statement);
				// The rewrite rules run before the schema lookup and the query build.
				RewriteRule.applyAll(statement, errors, new EmptyGroupByVisitor(source, errors),
						new EquiInnerJoinRule(source, errors), new UniqueAliasRule(source, errors),
						new SubQueryCriteriaVisitor(source, errors));
				// With no provider, resultColumns is null and result.types is left as the builder
				// set it.
				SchemaProvider provider = SchemaCache.getProvider(connection, connection.server.getConfig().database);
				ColumnInfo[] resultColumns = provider == null ? null
						: provider.getCollectionSchema(connection.server.getConfig().database, statement);
				MongoQueryBuilder builder = new MongoQueryBuilder(connection);
				builder.setStatement((SelectStatement) statement);
				QueryResult result = builder.buildResult();
				// Types are copied pairwise up to the shorter array. Example: 3 schema columns and
				// 5 result columns leave types[3] and types[4] at 0.
				if (resultColumns != null) {
					result.types = new int[result.columns.length];
					for (int i = 0; i < resultColumns.length && i < result.types.length; i++) {
						result.types[i] = resultColumns[i].getSqlType();
					}
				}
				// maxRows 0 or less keeps every row. With maxRows 10 and 25 rows, a 10-row subList
				// view of the rows is used.
				resultSet = new BaseResultSet(result.columns, maxRows > 0 && result.rows.size() > maxRows
						? result.rows.subList(0, maxRows) : result.rows);
				((BaseResultSet) resultSet).types = result.types;
				return resultSet;
			}
			// Passthrough: the trimmed text is parsed as a shell command, with no parameter
			// binding and no maxRows limit.
			ShellCommandParser parser = new ShellCommandParser(sql.trim());
			parser.parse();
			resultSet = parser.getQuery().execute(connection);
			return resultSet;
		} catch (Exception e) {
			connection.log(LogFileAppender.formatThrowable(e), 0, "SQL", "Query");
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
	}

	/** A SELECT over a result table the connection keeps (LastResultInfo), planned by SubQueryPlanner. */
	private ResultSet readResultInfo(SqlStatement statement) throws Exception {
		// The planner runs on the server session, and the rows are read back from that session's
		// result.
		MongoConnection server = connection.server;
		SubQueryPlanner planner = new SubQueryPlanner(server, server.getConfig(), ResultCollection.of(statement.getTable()));
		planner.prepare(statement);
		planner.run(server.session, null);
		resultSet = new BaseResultSet(server.session.result.columns, server.session.result.rows);
		return resultSet;
	}

	@Override
	public boolean execute(String sql) throws SQLException {
		generatedKeys = null;
		// In passthrough mode every text is run as a query, so execute reports a result set.
		if (connection.settings.isQueryPassthrough()) {
			updateCount = -1;
			executeQuery(sql);
			return true;
		}
		try {
			// The results are advanced lazily; getMoreResults moves to the first one and reports
			// whether it is a result set.
			results = new MultipleResultSet(new DriverStatement(this, sql), null);
		} catch (DriverException e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
		return getMoreResults();
	}

	@Override
	public boolean execute(String sql, int autoGeneratedKeys) throws SQLException {
		// The key flag is ignored, and generatedKeys stays null, so getGeneratedKeys returns an
		// empty result set.
		return execute(sql);
	}

	@Override
	public boolean execute(String sql, int[] columnIndexes) throws SQLException {
		return execute(sql);
	}

	@Override
	public boolean execute(String sql, String[] columnNames) throws SQLException {
		return execute(sql);
	}

	@Override
	public ResultSet getResultSet() throws SQLException {
		return resultSet;
	}

	@Override
	public int getUpdateCount() throws SQLException {
		return updateCount;
	}

	@Override
	public boolean getMoreResults() throws SQLException {
		// Both values are reset first, so running out of results leaves resultSet null and
		// updateCount -1.
		resultSet = null;
		updateCount = -1;
		try {
			if (results == null || !results.nextResult()) {
				return false;
			}
		} catch (DriverException e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
		if (results.isUpdateResult()) {
			// An update result answers false, with its count left in updateCount.
			updateCount = ((UpdateResult) results.getCurrentResult()).count;
			return false;
		}
		resultSet = (ResultSet) results.getCurrentResult();
		return true;
	}

	@Override
	public boolean getMoreResults(int current) throws SQLException {
		return getMoreResults();
	}

	@Override
	public int executeUpdate(String sql) throws SQLException {
		return executeUpdate(parseModify(sql), null);
	}

	@Override
	public int executeUpdate(String sql, int autoGeneratedKeys) throws SQLException {
		return executeUpdate(parseModify(sql), null, autoGeneratedKeys);
	}

	/** Runs the statement with its values; with RETURN_GENERATED_KEYS an INSERT keeps the keys of the documents it sent. */
	int executeUpdate(ParsedStatement parsed, ParameterSet params, int autoGeneratedKeys) throws SQLException {
		// Only an INSERT with RETURN_GENERATED_KEYS takes the key-collecting path; anything else
		// runs as a plain update.
		if (autoGeneratedKeys != RETURN_GENERATED_KEYS || parsed.getInsert() == null) {
			return executeUpdate(parsed, params);
		}
		connection.log(parsed.getText(), 2, "SQL", "Query");
		// The command runs the insert itself and gathers the keys of the documents it sent.
		ScopeIdentityCommand command = new ScopeIdentityCommand();
		try {
			updateCount = command.execute(context, parsed, params);
			generatedKeys = command.getCollector();
			return updateCount;
		} catch (Exception e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
	}

	@Override
	public int executeUpdate(String sql, int[] columnIndexes) throws SQLException {
		throw notSupported();
	}

	@Override
	public int executeUpdate(String sql, String[] columnNames) throws SQLException {
		throw notSupported();
	}

	@Override
	public void addBatch(String sql) throws SQLException {
		// Parsing at add time makes a statement that is not a modification fail here rather than
		// in executeBatch.
		addBatch(parseModify(sql), null);
	}

	@Override
	public void clearBatch() throws SQLException {
		try {
			if (batch != null) {
				batch.clearBatch();
			}
			// The target is reset even when no batch exists.
			batchTarget = null;
		} catch (Exception e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
	}

	/** Runs every statement of the batch; when one failed, throws the last error with all counts. */
	@Override
	public int[] executeBatch() throws SQLException {
		// With nothing ever added, the result is an empty array and no keys are collected.
		if (batch == null) {
			return new int[0];
		}
		try {
			int[] counts = batch.executeBatch();
			// Keys are collected before errors are checked, so they stay available even when
			// BatchUpdateException is thrown.
			generatedKeys = new ResultCollector();
			generatedKeys.collect(context, batchTarget, batch.getWarnings());
			// The scan runs from last to first, so the reported error is the last one. Example:
			// errors at 1 and 3 report index 3's error, with every count attached.
			for (int i = counts.length - 1; i >= 0; i--) {
				if (batch.getError(i) != null) {
					throw new BatchUpdateException(PlatformUtil.getMessage(batch.getError(i)), counts, batch.getError(i));
				}
			}
			return counts;
		} catch (SQLException e) {
			// SQLException, BatchUpdateException included, passes through unwrapped.
			throw e;
		} catch (Exception e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		} finally {
			// This runs on success and on failure, emptying the batch and resetting its target.
			clearBatch();
		}
	}

	@Override
	public ResultSet getGeneratedKeys() throws SQLException {
		if (generatedKeys == null) {
			// No keys gives an empty result set with no columns.
			return new BaseResultSet(new String[0], new java.util.ArrayList<Object[]>());
		}
		return new BaseResultSet(generatedKeys.getColumns(), generatedKeys.getRows());
	}

	@Override
	public void cancel() throws SQLException {
		throw notSupported();
	}

	@Override
	public void close() throws SQLException {
		// Only flags the statement and drops the current result set; batch and results are left as
		// they are.
		closed = true;
		resultSet = null;
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	@Override
	public void closeOnCompletion() throws SQLException {
	}

	@Override
	public boolean isCloseOnCompletion() throws SQLException {
		return false;
	}

	@Override
	public Connection getConnection() throws SQLException {
		return connection;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public void setCursorName(String name) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setEscapeProcessing(boolean enable) throws SQLException {
	}

	@Override
	public void setFetchDirection(int direction) throws SQLException {
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return ResultSet.FETCH_FORWARD;
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
	}

	@Override
	public int getFetchSize() throws SQLException {
		return 0;
	}

	@Override
	public void setMaxFieldSize(int max) throws SQLException {
	}

	@Override
	public int getMaxFieldSize() throws SQLException {
		return 0;
	}

	@Override
	public void setMaxRows(int max) throws SQLException {
		// No check is made here; a negative value acts like 0 because executeQuery only truncates
		// when maxRows is above 0.
		maxRows = max;
	}

	@Override
	public int getMaxRows() throws SQLException {
		return maxRows;
	}

	@Override
	public void setQueryTimeout(int seconds) throws SQLException {
	}

	@Override
	public int getQueryTimeout() throws SQLException {
		return 0;
	}

	@Override
	public int getResultSetConcurrency() throws SQLException {
		return ResultSet.CONCUR_READ_ONLY;
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public int getResultSetType() throws SQLException {
		return ResultSet.TYPE_FORWARD_ONLY;
	}

	@Override
	public void setPoolable(boolean poolable) throws SQLException {
	}

	@Override
	public boolean isPoolable() throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return BaseConnection.unwrap(this, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
