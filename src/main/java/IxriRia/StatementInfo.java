/*
 * Pairs a connection name with a SQL statement and a StatementType that classifies it.
 * forStatement picks the type through an ordered chain of instanceof checks and falls back to
 * OTHERS. The public constructor makes an info that has a type but no statement.
 */
package IxriRia;

final class StatementInfo {

	/**
	 * The first matching check decides the type. InsertStatement is matched only when the
	 * statement is not an UpsertStatement, so upserts go on to the UPSERT branch further down.
	 * ExecStatement and CallStatement both map to EXEC, and any unmatched class stays OTHERS.
	 */
	public static StatementInfo forStatement(final String connectionName, final SqlStatement wrappedStatement) {
		StatementType type = StatementType.OTHERS;
		if (wrappedStatement instanceof AlterStatement) {
			type = StatementType.ALTER;
		} else if (wrappedStatement instanceof CreateUserStatement) {
			type = StatementType.CREATE_USER;
		} else if (wrappedStatement instanceof CreateDatabaseStatement) {
			type = StatementType.CREATE_DATABASE;
		} else if (wrappedStatement instanceof CreateTableStatement) {
			type = StatementType.CREATE_TABLE;
		} else if (wrappedStatement instanceof DropStatement) {
			type = StatementType.DROP;
		} else if (wrappedStatement instanceof DeleteStatement) {
			type = StatementType.DELETE;
		} else if (wrappedStatement instanceof GrantStatement) {
			type = StatementType.GRANT;
		} else if (wrappedStatement instanceof RevokeStatement) {
			type = StatementType.REVOKE;
		} else if (wrappedStatement instanceof InsertStatement && !(wrappedStatement instanceof UpsertStatement)) {
			type = StatementType.INSERT;
		} else if (wrappedStatement instanceof ShowStatement) {
			final ShowStatement s = (ShowStatement) wrappedStatement;
			// Only show types 4 and 33 get their own types; every other show type is SHOW_OTHERS.
			if (s.getShowType() == 4) {
				type = StatementType.SHOW_COLUMNS;
			} else if (s.getShowType() == 33) {
				type = StatementType.SHOW_TABLES;
			} else {
				type = StatementType.SHOW_OTHERS;
			}
		} else if (wrappedStatement instanceof SelectStatement) {
			type = StatementType.SELECT;
		} else if (wrappedStatement instanceof SelectVariableStatement) {
			type = StatementType.SELECT_VARIABLE;
		} else if (wrappedStatement instanceof SetStatement) {
			type = StatementType.SET;
		} else if (wrappedStatement instanceof UpsertStatement) {
			type = StatementType.UPSERT;
		} else if (wrappedStatement instanceof UpdateStatement) {
			type = StatementType.UPDATE;
		} else if (wrappedStatement instanceof UseStatement) {
			type = StatementType.USE;
		} else if (wrappedStatement instanceof ExecStatement) {
			type = StatementType.EXEC;
		} else if (wrappedStatement instanceof CallStatement) {
			type = StatementType.EXEC;
		} else if (wrappedStatement instanceof DescribeStatement) {
			type = StatementType.DESCRIBE;
		}

		return new StatementInfo(connectionName, type, wrappedStatement);
	}

	private final String connname;
	private final StatementType stmttype;
	private final SqlStatement stmt;

	/**
	 * The value passed as databaseName is stored as the connection name that getName returns.
	 */
	private StatementInfo(final String databaseName, final StatementType type, final SqlStatement stmt) {
		this.connname = databaseName;
		this.stmttype = type;
		this.stmt = stmt;
	}

	/**
	 * The statement is left null, so getStatement returns null for infos built this way.
	 */
	public StatementInfo(final String databaseName, final StatementType type) {
		this(databaseName, type, null);
	}

	public String getName() {
		return this.connname;
	}

	public SqlStatement getStatement() {
		return this.stmt;
	}

	public StatementType getType() {
		return this.stmttype;
	}
}
