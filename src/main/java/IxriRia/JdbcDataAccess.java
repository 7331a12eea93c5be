/*
 * Keeps collection rows in a SQL cache reached through the wrapped JDBC driver and reads them
 * back. write creates the table when it is absent and then sends every row in one batch of REPLACE
 * statements. read first asks the metadata provider's getTables whether the table exists, then
 * matches the cache's result columns by label onto the requested columns. Each call opens its own
 * connection from the settings' cache connection and closes it before returning. The metadata
 * provider reaches the cache only for tables and columns; its other methods return null, an empty
 * array or nothing.
 */
package IxriRia;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The cache over a JDBC driver, in the database that CacheConnection names: a table for each
 * collection read, with the result's columns and _id as its key.
 */
class JdbcDataAccess {
	private final DataAccessContext context;
	private final String name;
	private final DriverWrapper driver;

	JdbcDataAccess(DataAccessContext context, String name, DriverWrapper driver) {
		this.context = context;
		this.name = name;
		this.driver = driver;
	}

	private Connection connect() throws SQLException {
		return driver.connect(context.settings.getCacheConnection());
	}

	/**
	 * Backticks inside the name are doubled so the name stays one identifier, e.g. a`b becomes
	 * `a``b`.
	 */
	private static String quote(String identifier) {
		return "`" + identifier.replace("`", "``") + "`";
	}

	/** The cache's column type for a column of the java.sql.Types code the sampling found. */
	private static String typeName(ColumnInfo column) {
		// INTEGER and BIGINT both widen to BIGINT, and DECIMAL is kept as DOUBLE. Any other type
		// is TEXT, except a key column, which gets VARCHAR(255) because in the MySQL dialect these
		// statements use a TEXT column cannot be a primary key without a prefix length.
		switch (column.getSqlType()) {
		case Types.INTEGER:
		case Types.BIGINT:
			return "BIGINT";
		case Types.DOUBLE:
		case Types.DECIMAL:
			return "DOUBLE";
		case Types.BOOLEAN:
			return "BOOLEAN";
		case Types.TIMESTAMP:
			return "DATETIME(3)";
		default:
			return column.isKey() ? "VARCHAR(255)" : "TEXT";
		}
	}

	/** Creates the table unless it is there and writes the rows; a row replaces the one of its key. */
	void write(String table, ColumnInfo[] columns, List<Object[]> rows) throws Exception {
		StringBuilder create = new StringBuilder();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (ColumnInfo column : columns) {
			// The three builders grow in step, so one separator serves all of them. For columns
			// _id (key) and name this gives "`_id` VARCHAR(255) PRIMARY KEY, `name` TEXT", then
			// "`_id`, `name`" and "?, ?".
			String separator = names.length() == 0 ? "" : ", ";
			create.append(separator).append(quote(column.getName())).append(' ').append(typeName(column))
					.append(column.isKey() ? " PRIMARY KEY" : "");
			names.append(separator).append(quote(column.getName()));
			marks.append(separator).append('?');
		}
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// A table that already exists is kept as it is, with its columns unchanged.
			st.execute("CREATE TABLE IF NOT EXISTS " + quote(table) + " (" + create + ") DEFAULT CHARSET=utf8mb4");
			// REPLACE deletes any row with the same primary key before inserting, so writing a row
			// again overwrites the earlier copy. This relies on columns marking the key.
			try (PreparedStatement replace = conn.prepareStatement(
					"REPLACE INTO " + quote(table) + " (" + names + ") VALUES (" + marks + ")")) {
				for (Object[] row : rows) {
					for (int i = 0; i < columns.length; i++) {
						// JDBC parameters are 1-based. Each row must hold its values in the order
						// of columns and have at least columns.length entries.
						replace.setObject(i + 1, row[i]);
					}
					replace.addBatch();
				}
				replace.executeBatch();
			}
		}
		// Logged at level 2 after the connection is closed; the count is every row passed in.
		context.log(rows.size() + " rows of " + table + " cached in " + name + ".", 2);
	}

	/** The table's cached rows, as rows of the columns; null where the cache lacks a column. */
	List<Object[]> read(String table, ColumnInfo[] columns) throws Exception {
		// getTables takes the name as a LIKE pattern, so _ and % in a table name also match other
		// characters.
		if (getMetadataProvider().getTables(null, null, table, null).length == 0) {
			throw new DataAccessException(name, "The table '" + table + "' is not in the cache.");
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		try (Connection conn = connect();
				Statement st = conn.createStatement();
				ResultSet rs = st.executeQuery("SELECT * FROM " + quote(table))) {
			// Maps each cache column label to its 1-based index. Cache columns that nobody asks
			// for are ignored, and if two labels repeat, the later one wins.
			HashMap<String, Integer> indexes = new HashMap<String, Integer>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				indexes.put(rs.getMetaData().getColumnLabel(i), i);
			}
			while (rs.next()) {
				Object[] row = new Object[columns.length];
				for (int i = 0; i < columns.length; i++) {
					Integer index = indexes.get(columns[i].getName());
					row[i] = index == null ? null : rs.getObject(index);
				}
				rows.add(row);
			}
		}
		return rows;
	}

	/** The cache's tables and columns, from its DatabaseMetaData. */
	MetadataProvider getMetadataProvider() {
		// Only getTables and getResultColumns open a connection to the cache.
		return new MetadataProvider() {
			public FunctionInfo[] getFunctions(String catalogName, String schemaName, String functionName) {
				return null;
			}

			public FunctionColumnInfo[] getFunctionColumns(String catalogName, String schemaName,
					String functionName, int index) {
				return null;
			}

			public PrivilegeInfo[] getPrivileges(String catalogName, String schemaName, String tableName) {
				return new PrivilegeInfo[0];
			}

			public boolean isSupported() {
				return false;
			}

			public void beforeConstraints(boolean enabled) {
			}

			public void afterBatchUpdate() {
			}

			public void afterMutation() {
			}

			public void afterTransaction(int status) {
			}

			public void beforeClose() {
			}

			public void setContext(ExecutionContext context) {
			}

			public SchemaInfo[] getSchemas(String catalogName) {
				return null;
			}

			public TableInfo[] getTables(String catalogName, String schemaName, String tableName, String[] types)
					throws Exception {
				List<TableInfo> tables = new ArrayList<TableInfo>();
				try (Connection conn = connect();
						ResultSet rs = conn.getMetaData().getTables(catalogName == null ? conn.getCatalog() : catalogName,
								schemaName, tableName, types)) {
					while (rs.next()) {
						tables.add(new TableInfo(rs.getString("TABLE_NAME")));
					}
				}
				return tables.toArray(new TableInfo[0]);
			}

			public void onConnect() {
			}

			public ColumnInfo[] getResultColumns(String catalogName, String schemaName, String tableName,
					String tableType) throws Exception {
				List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
				try (Connection conn = connect();
						ResultSet rs = conn.getMetaData().getColumns(catalogName == null ? conn.getCatalog() : catalogName,
								schemaName, tableName, null)) {
					while (rs.next()) {
						String column = rs.getString("COLUMN_NAME");
						// DATA_TYPE is the java.sql.Types code that typeName switches on.
						columns.add(new ColumnInfo(column, column, rs.getInt("DATA_TYPE"), rs.getString("TYPE_NAME"), false));
					}
				}
				return columns.toArray(new ColumnInfo[0]);
			}
		};
	}
}
