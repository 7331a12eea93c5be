/*
 * Answers JDBC metadata questions for one BaseConnection. Tables, columns and indexes are built as
 * lists of Object[] rows and returned in a BaseResultSet under the JDBC column names; the other
 * questions get fixed answers or the SQLFeatureNotSupportedException that
 * BaseConnection.notSupported builds. Tables come from the SchemaCache provider of the database
 * when it has one, else from SchemaCache.listTables. Columns come from the sampled ColumnInfo of
 * each table, and indexes from IndexMetadataReader filling a MetadataContext. When no catalog is
 * given, the database in the connection's server config is used, and name patterns follow the JDBC
 * rules through the private matches helper.
 */
package IxriRia;

import static IxriRia.BaseConnection.notSupported;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.RowIdLifetime;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * What the driver tells of itself and of the database: its collections as tables, with the
 * columns found by sampling; other lists of objects are not offered yet.
 */
class BaseDatabaseMetaData implements DatabaseMetaData {

	/**
	 * The connection every answer is read from. getConnection hands it back, and its properties
	 * and server config supply the user name and the default database.
	 */
	private final BaseConnection connection;

	BaseDatabaseMetaData(BaseConnection connection) {
		this.connection = connection;
	}

	@Override
	public boolean allProceduresAreCallable() throws SQLException {
		return false;
	}

	@Override
	public boolean allTablesAreSelectable() throws SQLException {
		return false;
	}

	@Override
	public boolean autoCommitFailureClosesAllResultSets() throws SQLException {
		return false;
	}

	@Override
	public boolean dataDefinitionCausesTransactionCommit() throws SQLException {
		return false;
	}

	@Override
	public boolean dataDefinitionIgnoredInTransactions() throws SQLException {
		return false;
	}

	@Override
	public boolean deletesAreDetected(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean doesMaxRowSizeIncludeBlobs() throws SQLException {
		return false;
	}

	@Override
	public boolean generatedKeyAlwaysReturned() throws SQLException {
		return false;
	}

	@Override
	public ResultSet getAttributes(String catalog, String schemaPattern, String typeNamePattern, String attributeNamePattern) throws SQLException {
		// Attributes, procedures, keys, privileges, catalogs, schemas, type lists and similar
		// listings are not offered: these methods throw the SQLFeatureNotSupportedException from
		// BaseConnection.notSupported.
		throw notSupported();
	}

	@Override
	public ResultSet getBestRowIdentifier(String catalog, String schema, String table, int scope, boolean nullable) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getCatalogSeparator() throws SQLException {
		return ".";
	}

	@Override
	public String getCatalogTerm() throws SQLException {
		// TABLE_CAT in getColumns and getTables holds the database name, which is why the catalog
		// is called a database here.
		return "database";
	}

	@Override
	public ResultSet getCatalogs() throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getClientInfoProperties() throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getColumnPrivileges(String catalog, String schema, String table, String columnNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		// The 24 result columns of JDBC's getColumns, in the order JDBC fixes. Each row added
		// below must fill the same 24 positions in the same order.
		String[] columns = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "COLUMN_NAME", "DATA_TYPE", "TYPE_NAME",
				"COLUMN_SIZE", "BUFFER_LENGTH", "DECIMAL_DIGITS", "NUM_PREC_RADIX", "NULLABLE", "REMARKS",
				"COLUMN_DEF", "SQL_DATA_TYPE", "SQL_DATETIME_SUB", "CHAR_OCTET_LENGTH", "ORDINAL_POSITION",
				"IS_NULLABLE", "SCOPE_CATALOG", "SCOPE_SCHEMA", "SCOPE_TABLE", "SOURCE_DATA_TYPE",
				"IS_AUTOINCREMENT", "IS_GENERATEDCOLUMN" };
		List<Object[]> rows = new ArrayList<Object[]>();
		// A null catalog means the database that the connection's server config names. A given
		// catalog is used as the database name as it stands.
		String db = catalog != null ? catalog : connection.server.getConfig().database;
		// One MetadataContext and one DecimalColumnHandler serve the whole call. The handler reads
		// each column's DECIMAL_DIGITS using the context's dialect.
		MetadataContext context = new MetadataContext();
		DecimalColumnHandler decimals = new DecimalColumnHandler();
		// The SQL type of each result column by position, given to the result set as result.types.
		// Only DECIMAL_DIGITS (index 8) is set, from the handler's own type; every other entry
		// keeps Java's default of 0.
		int[] types = new int[columns.length];
		try {
			// This is computed inside the try, so a failure building the handler's type is wrapped
			// in SQLException like every other failure.
			types[8] = decimals.createType(context).sqlType;
			for (String table : SchemaCache.listTables(connection, db)) {
				// A table whose name fails tableNamePattern is skipped before SchemaCache.getTable
				// is called, so its columns are not read here.
				if (!matches(tableNamePattern, table)) {
					continue;
				}
				// The columns come in the order getTable gives them, and that order sets
				// ORDINAL_POSITION.
				ColumnInfo[] found = SchemaCache.getTable(connection, catalog, db, table).getColumns();
				// i counts every column of the table, matched or not, so ORDINAL_POSITION (i + 1)
				// keeps the column's place in the full list. With columns a, b, c and the pattern
				// c, the row for c has position 3.
				for (int i = 0; i < found.length; i++) {
					ColumnInfo c = found[i];
					if (matches(columnNamePattern, c.getName())) {
						// DECIMAL_DIGITS comes from the handler reading a one-row cursor. The
						// cursor holds the column's DataType and a NumericScale, which is the
						// third entry that TypeMapper.getTypeSizes gives for that SQL type in the
						// context's dialect, turned into text.
						Object digits = decimals.readValue(context, new RowCursor(new String[] { "DataType", "NumericScale" },
								new Object[] { c.getSqlType(), String.valueOf(TypeMapper.getTypeSizes(context.getDialect(),
										c.getSqlType(), null, null, null, false)[2]) }));
						// Key columns and columns marked required are reported as not nullable,
						// with NULLABLE columnNoNulls and IS_NULLABLE NO. Every other column gets
						// columnNullable and YES.
						boolean notNull = c.isKey() || c.required;
						// TABLE_SCHEM is null because no schemas are kept. COLUMN_SIZE and
						// BUFFER_LENGTH are left null, NUM_PREC_RADIX is 10, and every column is
						// reported as neither auto-increment nor generated.
						rows.add(new Object[] { db, null, table, c.getName(), c.getSqlType(), c.getDataTypeName(),
								null, null, digits, 10, notNull ? columnNoNulls : columnNullable, null, null, null,
								null, null, i + 1, notNull ? "NO" : "YES", null, null, null, null, "NO", "NO" });
					}
				}
			}
		} catch (Exception e) {
			// Any failure while listing tables, sampling them or reading a column becomes one
			// SQLException that carries the cause, and no partial result is returned.
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
		// The rows keep the order they were built in: tables as listed, and within each table its
		// columns in sampled order.
		BaseResultSet result = new BaseResultSet(columns, rows);
		result.types = types;
		return result;
	}

	/** A name matches a JDBC pattern: % any text, _ one character, \ the character after it as itself; null matches all. */
	private static boolean matches(String pattern, String name) {
		if (pattern == null) {
			return true;
		}
		// Each literal character is quoted on its own, so regex characters in names match only
		// themselves. The pattern ord% becomes \Qo\E\Qr\E\Qd\E.*, which matches orders but not
		// Orders, because matching is case-sensitive.
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			char c = pattern.charAt(i);
			// A backslash escapes only when a character follows it, so a\_b matches only a_b. A
			// backslash at the very end falls through to the else branch and is matched as a
			// literal backslash.
			if (c == '\\' && i + 1 < pattern.length()) {
				regex.append(Pattern.quote(String.valueOf(pattern.charAt(++i))));
			} else {
				regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
			}
		}
		// matches() requires the whole name to fit, and DOTALL lets % and _ span line breaks. An
		// empty pattern therefore matches only an empty name. The regex is compiled anew on each
		// call.
		return Pattern.compile(regex.toString(), Pattern.DOTALL).matcher(name).matches();
	}

	@Override
	public Connection getConnection() throws SQLException {
		return connection;
	}

	@Override
	public ResultSet getCrossReference(String parentCatalog, String parentSchema, String parentTable, String foreignCatalog, String foreignSchema, String foreignTable) throws SQLException {
		throw notSupported();
	}

	@Override
	public int getDatabaseMajorVersion() throws SQLException {
		// No server version is read, so both version numbers are 0 and getDatabaseProductVersion
		// is empty.
		return 0;
	}

	@Override
	public int getDatabaseMinorVersion() throws SQLException {
		return 0;
	}

	@Override
	public String getDatabaseProductName() throws SQLException {
		return "MongoDB";
	}

	@Override
	public String getDatabaseProductVersion() throws SQLException {
		return "";
	}

	@Override
	public int getDefaultTransactionIsolation() throws SQLException {
		return Connection.TRANSACTION_NONE;
	}

	@Override
	public int getDriverMajorVersion() {
		// The driver version 1.0 is given as numbers here and as text by getDriverVersion.
		return 1;
	}

	@Override
	public int getDriverMinorVersion() {
		return 0;
	}

	@Override
	public String getDriverName() throws SQLException {
		return "IxriRia MongoDB JDBC driver";
	}

	@Override
	public String getDriverVersion() throws SQLException {
		return "1.0";
	}

	@Override
	public ResultSet getExportedKeys(String catalog, String schema, String table) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getExtraNameCharacters() throws SQLException {
		return "";
	}

	@Override
	public ResultSet getFunctionColumns(String catalog, String schemaPattern, String functionNamePattern, String columnNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getFunctions(String catalog, String schemaPattern, String functionNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getIdentifierQuoteString() throws SQLException {
		return "\"";
	}

	@Override
	public ResultSet getImportedKeys(String catalog, String schema, String table) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getIndexInfo(String catalog, String schema, String table, boolean unique, boolean approximate) throws SQLException {
		// The 13 JDBC index columns. INDEX_QUALIFIER, ORDINAL_POSITION, ASC_OR_DESC, CARDINALITY,
		// PAGES and FILTER_CONDITION are always null in the rows built below.
		String[] columns = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "NON_UNIQUE", "INDEX_QUALIFIER", "INDEX_NAME",
				"TYPE", "ORDINAL_POSITION", "COLUMN_NAME", "ASC_OR_DESC", "CARDINALITY", "PAGES", "FILTER_CONDITION" };
		// The reader gets its inputs as named entries of a MetadataContext and leaves one map for
		// each index column in context.rows.
		MetadataContext context = new MetadataContext();
		context.put("connection", connection);
		context.put("catalogName", catalog);
		context.put("schemaName", schema);
		context.put("tableName", table);
		try {
			new IndexMetadataReader().populate(context);
		} catch (DataAccessException e) {
			// Only DataAccessException is turned into SQLException here, keeping its message. Any
			// other exception from the reader passes through unchanged.
			throw new SQLException(e.getMessage(), e);
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (java.util.Map<String, Object> row : context.rows) {
			// NON_UNIQUE is true unless IsUnique is exactly the string true, so a missing value or
			// a Boolean value counts as non-unique. IndexType must be numeric text:
			// Short.parseShort throws NumberFormatException on null or on other text.
			rows.add(new Object[] { row.get("BaseCatalogName"), row.get("BaseSchemaName"), row.get("TableName"),
					!"true".equals(row.get("IsUnique")), null, row.get("IndexName"),
					Short.parseShort((String) row.get("IndexType")), null, row.get("ColumnName"), null, null, null, null });
		}
		return new BaseResultSet(columns, rows);
	}

	@Override
	public int getJDBCMajorVersion() throws SQLException {
		// JDBC 4.2 is reported as the API level implemented.
		return 4;
	}

	@Override
	public int getJDBCMinorVersion() throws SQLException {
		return 2;
	}

	@Override
	public int getMaxBinaryLiteralLength() throws SQLException {
		// In JDBC, 0 from any getMax method means that the limit is unknown or that there is none.
		return 0;
	}

	@Override
	public int getMaxCatalogNameLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxCharLiteralLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxColumnNameLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxColumnsInGroupBy() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxColumnsInIndex() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxColumnsInOrderBy() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxColumnsInSelect() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxColumnsInTable() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxConnections() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxCursorNameLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxIndexLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxProcedureNameLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxRowSize() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxSchemaNameLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxStatementLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxStatements() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxTableNameLength() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxTablesInSelect() throws SQLException {
		return 0;
	}

	@Override
	public int getMaxUserNameLength() throws SQLException {
		return 0;
	}

	@Override
	public String getNumericFunctions() throws SQLException {
		// These lists are empty: no function names or extra keywords are advertised.
		return "";
	}

	@Override
	public ResultSet getPrimaryKeys(String catalog, String schema, String table) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getProcedureColumns(String catalog, String schemaPattern, String procedureNamePattern, String columnNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getProcedureTerm() throws SQLException {
		return "procedure";
	}

	@Override
	public ResultSet getProcedures(String catalog, String schemaPattern, String procedureNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getPseudoColumns(String catalog, String schemaPattern, String tableNamePattern, String columnNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public int getResultSetHoldability() throws SQLException {
		// This matches BaseConnection.getHoldability, yet supportsResultSetHoldability still
		// answers false for every holdability.
		return ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public RowIdLifetime getRowIdLifetime() throws SQLException {
		return RowIdLifetime.ROWID_UNSUPPORTED;
	}

	@Override
	public String getSQLKeywords() throws SQLException {
		return "";
	}

	@Override
	public int getSQLStateType() throws SQLException {
		// SQLSTATE codes follow the SQL standard, as does the 08001 that BaseConnection.open
		// raises when it cannot connect.
		return sqlStateSQL;
	}

	@Override
	public String getSchemaTerm() throws SQLException {
		return "schema";
	}

	@Override
	public ResultSet getSchemas() throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getSchemas(String catalog, String schemaPattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getSearchStringEscape() throws SQLException {
		// This backslash is the escape that the private matches helper honours in name patterns.
		return "\\";
	}

	@Override
	public String getStringFunctions() throws SQLException {
		return "";
	}

	@Override
	public ResultSet getSuperTables(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getSuperTypes(String catalog, String schemaPattern, String typeNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getSystemFunctions() throws SQLException {
		return "";
	}

	@Override
	public ResultSet getTablePrivileges(String catalog, String schemaPattern, String tableNamePattern) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getTableTypes() throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getTables(String catalog, String schemaPattern, String tableNamePattern, String[] types) throws SQLException {
		String[] columns = { "TABLE_CAT", "TABLE_SCHEM", "TABLE_NAME", "TABLE_TYPE", "REMARKS", "TYPE_CAT",
				"TYPE_SCHEM", "TYPE_NAME", "SELF_REFERENCING_COL_NAME", "REF_GENERATION" };
		List<Object[]> rows = new ArrayList<Object[]>();
		// The default database is found the same way as in getColumns: the connection's server
		// config, when no catalog is given.
		String db = catalog != null ? catalog : connection.server.getConfig().database;
		try {
			// When SchemaCache has a provider for the database, its tables and then its views are
			// the whole answer, each reported with the type the provider gives. The
			// SchemaCache.listTables path below is then not used.
			SchemaProvider provider = SchemaCache.getProvider(connection, db);
			if (provider != null) {
				for (TableInfo[] infos : new TableInfo[][] { provider.listTables(db), provider.listViews(db) }) {
					for (TableInfo info : infos) {
						// A null types array accepts every type. Otherwise info.type must equal
						// one of the entries exactly, so TABLE and table differ. List.of throws
						// NullPointerException if the array holds a null.
						if (matches(tableNamePattern, info.name) && (types == null || List.of(types).contains(info.type))) {
							rows.add(new Object[] { db, null, info.name, info.type, null, null, null, null, null, null });
						}
					}
				}
				return new BaseResultSet(columns, rows);
			}
		} catch (Exception e) {
			// The try covers both the provider's listing and the return, so a failure in either is
			// wrapped in SQLException.
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
		// Without a provider only plain tables are reported, so asking for VIEW alone gives an
		// empty result.
		if (types == null || List.of(types).contains("TABLE")) {
			try {
				// Every name from SchemaCache.listTables is typed TABLE and is filtered by name
				// only.
				for (String table : SchemaCache.listTables(connection, db)) {
					if (matches(tableNamePattern, table)) {
						rows.add(new Object[] { db, null, table, "TABLE", null, null, null, null, null, null });
					}
				}
			} catch (Exception e) {
				throw new SQLException(PlatformUtil.getMessage(e), e);
			}
		}
		return new BaseResultSet(columns, rows);
	}

	@Override
	public String getTimeDateFunctions() throws SQLException {
		return "";
	}

	@Override
	public ResultSet getTypeInfo() throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSet getUDTs(String catalog, String schemaPattern, String typeNamePattern, int[] types) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getURL() throws SQLException {
		// No connection URL is kept, so null is returned.
		return null;
	}

	@Override
	public String getUserName() throws SQLException {
		// This is the User property the connection was opened with.
		return connection.properties.get("User");
	}

	@Override
	public ResultSet getVersionColumns(String catalog, String schema, String table) throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean insertsAreDetected(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean isCatalogAtStart() throws SQLException {
		return false;
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return false;
	}

	@Override
	public boolean locatorsUpdateCopy() throws SQLException {
		return false;
	}

	@Override
	public boolean nullPlusNonNullIsNull() throws SQLException {
		return false;
	}

	@Override
	public boolean nullsAreSortedAtEnd() throws SQLException {
		return false;
	}

	@Override
	public boolean nullsAreSortedAtStart() throws SQLException {
		return false;
	}

	@Override
	public boolean nullsAreSortedHigh() throws SQLException {
		return false;
	}

	@Override
	public boolean nullsAreSortedLow() throws SQLException {
		return false;
	}

	@Override
	public boolean othersDeletesAreVisible(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean othersInsertsAreVisible(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean othersUpdatesAreVisible(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean ownDeletesAreVisible(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean ownInsertsAreVisible(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean ownUpdatesAreVisible(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean storesLowerCaseIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean storesLowerCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean storesMixedCaseIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean storesMixedCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean storesUpperCaseIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean storesUpperCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsANSI92EntryLevelSQL() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsANSI92FullSQL() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsANSI92IntermediateSQL() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsAlterTableWithAddColumn() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsAlterTableWithDropColumn() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsBatchUpdates() throws SQLException {
		// Batch updates are reported as supported.
		return true;
	}

	@Override
	public boolean supportsCatalogsInDataManipulation() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsCatalogsInIndexDefinitions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsCatalogsInPrivilegeDefinitions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsCatalogsInProcedureCalls() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsCatalogsInTableDefinitions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsColumnAliasing() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsConvert() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsConvert(int fromType, int toType) throws SQLException {
		return false;
	}

	@Override
	public boolean supportsCoreSQLGrammar() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsCorrelatedSubqueries() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsDataDefinitionAndDataManipulationTransactions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsDataManipulationTransactionsOnly() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsDifferentTableCorrelationNames() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsExpressionsInOrderBy() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsExtendedSQLGrammar() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsFullOuterJoins() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsGetGeneratedKeys() throws SQLException {
		return true;
	}

	@Override
	public boolean supportsGroupBy() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsGroupByBeyondSelect() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsGroupByUnrelated() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsIntegrityEnhancementFacility() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsLikeEscapeClause() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsLimitedOuterJoins() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsMinimumSQLGrammar() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsMixedCaseIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsMixedCaseQuotedIdentifiers() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsMultipleOpenResults() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsMultipleResultSets() throws SQLException {
		// Reported as supported, while supportsMultipleOpenResults answers false.
		return true;
	}

	@Override
	public boolean supportsMultipleTransactions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsNamedParameters() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsNonNullableColumns() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsOpenCursorsAcrossCommit() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsOpenCursorsAcrossRollback() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsOpenStatementsAcrossCommit() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsOpenStatementsAcrossRollback() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsOrderByUnrelated() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsOuterJoins() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsPositionedDelete() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsPositionedUpdate() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsResultSetConcurrency(int type, int concurrency) throws SQLException {
		// Only forward-only, read-only result sets are claimed, in line with
		// supportsResultSetType.
		return type == ResultSet.TYPE_FORWARD_ONLY && concurrency == ResultSet.CONCUR_READ_ONLY;
	}

	@Override
	public boolean supportsResultSetHoldability(int holdability) throws SQLException {
		return false;
	}

	@Override
	public boolean supportsResultSetType(int type) throws SQLException {
		return type == ResultSet.TYPE_FORWARD_ONLY;
	}

	@Override
	public boolean supportsSavepoints() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSchemasInDataManipulation() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSchemasInIndexDefinitions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSchemasInPrivilegeDefinitions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSchemasInProcedureCalls() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSchemasInTableDefinitions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSelectForUpdate() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsStatementPooling() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsStoredFunctionsUsingCallSyntax() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsStoredProcedures() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSubqueriesInComparisons() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSubqueriesInExists() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSubqueriesInIns() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsSubqueriesInQuantifieds() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsTableCorrelationNames() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsTransactionIsolationLevel(int level) throws SQLException {
		// Only TRANSACTION_NONE is accepted, the level that getDefaultTransactionIsolation and
		// BaseConnection.getTransactionIsolation report; supportsTransactions stays false.
		return level == Connection.TRANSACTION_NONE;
	}

	@Override
	public boolean supportsTransactions() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsUnion() throws SQLException {
		return false;
	}

	@Override
	public boolean supportsUnionAll() throws SQLException {
		return false;
	}

	@Override
	public boolean updatesAreDetected(int type) throws SQLException {
		return false;
	}

	@Override
	public boolean usesLocalFilePerTable() throws SQLException {
		return false;
	}

	@Override
	public boolean usesLocalFiles() throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// BaseConnection.unwrap returns this object cast to iface when it is an instance of iface,
		// and throws SQLException otherwise.
		return BaseConnection.unwrap(this, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
