package IxriRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Runs one INSERT, UPDATE, DELETE or UPSERT as a MongoDB write command, sent as OP_MSG; each
 * subclass writes its command's own fields. The reply's n is the affected rows. An INSERT's write
 * errors go to the connection's LastResultInfo; those of the others are thrown.
 */
abstract class QueryExecutor {
	protected int mode;
	protected ExecutionContext context;
	protected ParsedStatement statement;
	protected String db;
	protected String collection;
	/** The documents the command sends, which the context's result cache gets. */
	protected List<DocumentRow> documents = new ArrayList<DocumentRow>();

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setContext(ExecutionContext context) {
		this.context = context;
	}

	public void setStatement(ParsedStatement statement) {
		this.statement = statement;
	}

	/** Names the collection and its database: the statement's schema, else the connection's. */
	public void prepare() {
		TableName table = this.statement.getQuery().getTable();
		this.collection = table.getName();
		// Only a null schema falls back; an empty one is kept as given.
		this.db = table.getSchema() != null ? table.getSchema() : this.context.getConnection().server.getConfig().database;
	}

	/** Binds the markers to the values of params, sends the command and reads its n. */
	public ExecutionResult execute(ParameterSet params) throws DriverException {
		ModifyQuery query = this.statement.getQuery();
		ParameterBinder.bind(query.getParameterMarkers(), params);
		try {
			// Reset on each run, so the cache gets only this run's documents, which writeCommand
			// adds.
			this.documents = new ArrayList<DocumentRow>();
			BsonWriter command = new BsonWriter(null);
			command.startDocument();
			writeCommand(command, query);
			// OP_MSG takes the target database from the $db field, so it goes after the command's
			// own fields.
			command.startElement("$db", 2);
			command.value(this.db);
			command.endElement();
			command.endDocument();
			MongoConnection server = this.context.getConnection().server;
			CommandRequest request = new CommandRequest(this.db, WireMessages.commandCollection, false);
			request.numberToReturn = -1;
			request.commandBytes = command.toByteArray();
			CommandReader reader = new CommandReader(server, request,
					new CommandSchema(server.getConfig(), PathTree.fromColumns("n, writeErrors.0.errmsg", ',')));
			reader.execute();
			// An INSERT's write errors are not thrown here, so its documents still reach the
			// cache.
			if (query instanceof InsertStatement) {
				new LastResultInfoCursor(server, server.getConfig(), query).openCursor();
			} else if (reader.getValue(1) != null) {
				throw new DriverException("QueryExecutor", reader.getValue(1).toString());
			}
			// Reached only when nothing was thrown, so a failed UPDATE, DELETE or UPSERT leaves
			// the cache as it was.
			this.context.getResultCache().setRows(this.documents);
			return new ExecutionResult(((Number) reader.getValue(0)).intValue());
		} catch (DriverException e) {
			throw e;
		} catch (Exception e) {
			// The cause is kept, so the wrapped exception still shows where it came from.
			throw new DriverException("QueryExecutor", PlatformUtil.getMessage(e), e);
		}
	}

	/** Writes the command's fields, from its name to its last argument. */
	protected abstract void writeCommand(BsonWriter command, ModifyQuery query) throws Exception;

	/** The documents the values make, evaluated in context: a column named again begins the next row's. */
	protected List<DocumentRow> readDocuments(ModifyQuery query, ExecutionContext context) throws Exception {
		List<DocumentRow> rows = new ArrayList<DocumentRow>();
		for (ValueEntry entry : query.getValues()) {
			// Values a=1, b=2, a=3 give {a:1, b:2} and {a:3}; no values give no rows.
			if (rows.isEmpty() || rows.get(rows.size() - 1).containsKey(entry.getName())) {
				rows.add(new DocumentRow());
			}
			rows.get(rows.size() - 1).put(entry.getName(), entry.getExpression().evaluate(context).getObject());
		}
		return rows;
	}

	/**
	 * The filter of the WHERE, judged as QueryTranslator.translateRequest judges an UPDATE or DELETE:
	 * none matches every document; one that MongoDB runs wholly is the filter; otherwise the driver
	 * finds the rows the WHERE holds on (SELECT _id ... WHERE) and the filter names their _id.
	 */
	protected void writeFilter(BsonWriter command, ModifyQuery query) throws Exception {
		BaseConnection connection = this.context.getConnection();
		SelectStatement select = select(query, new ColumnReference(null, "_id"));
		// The caller has begun the filter's element; this writes only its value.
		if (query.getClause() != null) {
			QueryTranslator translator = new QueryTranslator();
			translator.setConnection(connection);
			SessionContext analysis = translator.translateRequest(new QueryRequest(new QueryPayload(query), 1));
			FilterBuilder filter = new FilterBuilder(connection, connection.settings);
			filter.build(select);
			// Both checks must hold: the analysis must leave nothing to the driver, and the
			// builder must take the whole WHERE.
			if (analysis.getState() == ResultState.Complete && filter.isWhole()) {
				command.value(filter.getFilter());
				return;
			}
		}
		// With no WHERE this is {}, which matches every document. With a WHERE it names the
		// matching rows' _id, and matches nothing when no row matches.
		command.startDocument();
		if (query.getClause() != null) {
			MongoQueryBuilder builder = new MongoQueryBuilder(connection);
			builder.setStatement(select);
			// Column 0 is _id, the only item of select.
			writeIds(command, builder.buildResult().rows, 0);
		}
		command.endDocument();
	}

	/** SELECT item FROM the statement's table WHERE its condition: the rows it affects. */
	static SelectStatement select(ModifyQuery query, Expression item) {
		SelectStatement select = new SelectStatement();
		select.items.add(new SelectItem(item, null));
		select.table = query.getTable();
		select.where = query.getClause();
		return select;
	}

	/** Writes _id: {$in: [...]} of the rows' values at index. */
	static void writeIds(BsonWriter command, List<Object[]> rows, int index) {
		command.startElement("_id", 3);
		command.startDocument();
		command.startElement("$in", 4);
		command.startDocument();
		// Keys are array indexes as text. A 24-digit hex _id takes two, so such an _id and then 5
		// get keys 0, 1 and 2.
		int i = 0;
		for (Object[] row : rows) {
			writeValue(command, String.valueOf(i++), row[index]);
			// An ObjectId comes back as its hex text, which may also be a string _id.
			if (row[index] instanceof String && ((String) row[index]).matches("[0-9a-fA-F]{24}")) {
				command.startElement(String.valueOf(i++), 7);
				command.value((String) row[index]);
			}
		}
		command.endDocument();
		command.endDocument();
	}

	/** Writes the document whose fields are the row's, the named one left out. */
	static void writeDocument(BsonWriter command, Map<String, Object> row, String without) {
		command.startDocument();
		writeFields(command, row, without);
		command.endDocument();
	}

	/** Writes the row's fields into the document begun, the named one left out. */
	static void writeFields(BsonWriter command, Map<String, Object> row, String without) {
		for (Map.Entry<String, Object> field : row.entrySet()) {
			if (!field.getKey().equals(without)) {
				writeValue(command, field.getKey(), field.getValue());
			}
		}
	}

	/** Writes a field of the BSON type that the value's Java class tells; a Map is a document. */
	@SuppressWarnings("unchecked")
	static void writeValue(BsonWriter command, String name, Object value) {
		// Integer, Short and Byte are tested before Number so they stay int32, and Long stays
		// int64. Float, BigDecimal and other Numbers become doubles, and anything unlisted becomes
		// a string.
		int type = value == null ? 10 : value instanceof Boolean ? 8
				: value instanceof Integer || value instanceof Short || value instanceof Byte ? 16
				: value instanceof Long ? 18 : value instanceof Number ? 1 : value instanceof java.util.Date ? 9
				: value instanceof Map ? 3 : 2;
		command.startElement(name, type);
		if (type == 3) {
			// A nested map keeps all its fields.
			writeDocument(command, (Map<String, Object>) value, null);
		} else if (type == 9) {
			// A Date is written as milliseconds since the epoch.
			command.value(((java.util.Date) value).getTime());
		} else if (type != 10) {
			command.value(value.toString());
		}
	}
}
