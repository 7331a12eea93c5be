package IxriRia;

import java.util.HashMap;

/**
 * What a statement runs in: the connection it was made on, the function catalog, and the row that
 * its expressions are evaluated over.
 */
class ExecutionContext implements Session {
	final BaseConnection connection;
	private FunctionResolver functions;
	private TableName table;
	/**
	 * Lower-cased column name to its place in row.
	 */
	private final HashMap<String, Integer> columns = new HashMap<String, Integer>();
	private Object[] row;
	private final HashMap<String, Integer> outputColumns = new HashMap<String, Integer>();
	private Object[] outputRow;
	private ColumnInfo[] tableColumns;
	private java.util.Map<FunctionCall, Value> aggregates;

	ExecutionContext(BaseConnection connection) {
		this.connection = connection;
	}

	BaseConnection getConnection() {
		return this.connection;
	}

	@Override
	public ConnectionSettings getSettings() {
		return this.connection.settings;
	}

	FunctionResolver getFunctionResolver() {
		if (this.functions == null) {
			// Made on first use and kept for the life of the context.
			this.functions = new FunctionResolver(new Database(this.connection));
		}
		return this.functions;
	}

	/** The table whose rows are read, with the names of their columns. */
	void setTable(TableName table, String[] names) {
		this.table = table;
		for (int i = 0; i < names.length; i++) {
			// Lower-casing makes lookups work in any case. Of two names that differ only in case,
			// the later index wins.
			this.columns.put(names[i].toLowerCase(), i);
		}
	}

	/** The table's columns, which the expressions take their types from. */
	void setColumns(ColumnInfo[] tableColumns) {
		this.tableColumns = tableColumns;
	}

	/** The column of that name (any case), or null. */
	ColumnInfo getColumnInfo(String name) {
		for (int i = 0; this.tableColumns != null && i < this.tableColumns.length; i++) {
			if (this.tableColumns[i].getName().equalsIgnoreCase(name)) {
				return this.tableColumns[i];
			}
		}
		return null;
	}

	/** The values of the current group's aggregate calls; null outside a group. */
	void setAggregates(java.util.Map<FunctionCall, Value> aggregates) {
		this.aggregates = aggregates;
	}

	boolean hasAggregate(FunctionCall call) {
		// False outside a group, where aggregates is null.
		return this.aggregates != null && this.aggregates.containsKey(call);
	}

	Value getAggregate(FunctionCall call) {
		// Call only when hasAggregate is true; outside a group the map is null.
		return this.aggregates.get(call);
	}

	void setRow(Object[] row) {
		this.row = row;
	}

	/** The labels and values of the select list, which ORDER BY may name. */
	void setOutput(String[] labels, Object[] outputRow) {
		for (int i = 0; i < labels.length; i++) {
			// putIfAbsent keeps the first of equal labels: in SELECT a, a AS A, ORDER BY a names
			// column 0.
			this.outputColumns.putIfAbsent(labels[i].toLowerCase(), i);
		}
		this.outputRow = outputRow;
	}

	/** The tables of a join, each as {table, offset in the row, names of its columns}. */
	private final java.util.ArrayList<Object[]> joined = new java.util.ArrayList<Object[]>();
	private int width;

	/** Binds the next table of a join: its columns follow those of the tables before it in the row. */
	void addTable(TableName table, String[] names) {
		// Each table starts where the last ended: tables of 3 and 2 columns sit at offsets 0 and
		// 3.
		this.joined.add(new Object[] { table, this.width, names });
		this.width += names.length;
	}

	/** The names of the columns of the joined tables, in the order of the row. */
	String[] getNames() {
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		for (Object[] t : this.joined) {
			names.addAll(java.util.Arrays.asList((String[]) t[2]));
		}
		return names.toArray(new String[0]);
	}

	/** The current row's value of a column, found by name in any case. */
	Object getColumnValue(String qualifier, String name) throws DriverException {
		for (Object[] t : this.joined) {
			TableName table = (TableName) t[0];
			String[] names = (String[]) t[2];
			// A qualifier that is neither the table's name nor its alias skips that table's
			// columns.
			for (int i = 0; (qualifier == null || qualifier.equalsIgnoreCase(table.getName())
					|| qualifier.equalsIgnoreCase(table.getAlias())) && i < names.length; i++) {
				if (names[i].equalsIgnoreCase(name)) {
					// Table offset plus column index, e.g. the second column of the second table
					// above is row[4].
					return this.row[(Integer) t[1] + i];
				}
			}
		}
		// In a join, a qualified name must have been found above; only unqualified names fall
		// through.
		if (!this.joined.isEmpty() && qualifier != null) {
			throw new DriverException("SQL", "The multi-part identifier '" + qualifier + "." + name + "' could not be bound.");
		}
		// With a single table, a qualifier must be its name or alias.
		if (this.joined.isEmpty() && qualifier != null && !qualifier.equalsIgnoreCase(this.table.getName())
				&& !qualifier.equalsIgnoreCase(this.table.getAlias())) {
			throw new DriverException("SQL", "The multi-part identifier '" + qualifier + "." + name + "' could not be bound.");
		}
		// Table columns come before select-list labels, so a label equal to a column name reads
		// the column.
		Integer index = this.columns.get(name.toLowerCase());
		if (index != null) {
			return this.row[index];
		}
		index = this.outputColumns.get(name.toLowerCase());
		// Labels count only once setOutput has given an output row.
		if (index != null && this.outputRow != null) {
			return this.outputRow[index];
		}
		throw new DriverException("SQL", "Invalid column name '" + name + "'.");
	}

	private final ResultCache resultCache = new ResultCache();
	private final BatchResultTable batchResultTable = new BatchResultTable();

	/** The documents the last INSERT or UPSERT run in this context sent. */
	ResultCache getResultCache() {
		return this.resultCache;
	}

	/** The status of each statement of the last batch run in this context. */
	BatchResultTable getBatchResultTable() {
		return this.batchResultTable;
	}

	/** The connection's Verbosity. */
	int getLogLevel() {
		return this.connection.settings.getVerbosity();
	}

	void log(String message, int level, String module, String submodule) {
		this.connection.log(message, level, module, submodule);
	}

	/** The columns of the table (db: the schema, else the connection's database). */
	ColumnList getTableColumns(String catalog, String schema, String table) throws DriverException {
		ColumnList list = new ColumnList();
		// The database name serves as both catalog and schema of the lookup.
		String db = schema != null ? schema : this.connection.server.getConfig().database;
		try {
			for (ColumnInfo column : SchemaCache.getTable(this.connection, db, db, table).getColumns()) {
				list.addColumn(column);
			}
		} catch (Exception e) {
			// Every failure, checked or not, becomes a SQL DriverException that keeps its cause.
			throw new DriverException("SQL", PlatformUtil.getMessage(e), e);
		}
		return list;
	}

	/** The id of the request being run; set by begin. */
	int requestId;

	/** Starts the request with that id. */
	void begin(int requestId) {
		this.requestId = requestId;
	}
}
