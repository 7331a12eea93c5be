package IxriRia;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Builds the find (filter, sort, limit, skip) or count of the part of a SELECT that MongoDB runs:
 * NOT is pushed inward first, then the pushdown analysis says what stays in the driver. A
 * condition goes to MongoDB only when all of it translates; the driver evaluates the rest.
 */
class FilterBuilder {
	private final BaseConnection connection;
	private final ConnectionSettings settings;
	private final ArrayList<byte[]> conditions = new ArrayList<byte[]>();
	/** The collection's columns by name, with their paths and types. */
	private final HashMap<String, ColumnInfo> columns = new HashMap<String, ColumnInfo>();
	/** What typed gives for a literal that is no value of its column's type. */
	private static final Object UNTYPED = new Object();
	private SelectStatement statement;
	private SessionContext analysis;
	/**
	 * Null until build gets through ORDER BY; while null, the find carries neither sort nor
	 * paging.
	 */
	private byte[] sort;
	/**
	 * True only when the analysis pushes something and every criterion translates.
	 */
	private boolean whole;

	FilterBuilder(BaseConnection connection, ConnectionSettings settings) {
		this.connection = connection;
		this.settings = settings;
	}

	public SessionContext build(SelectStatement statement) throws Exception {
		// The rewrite changes the statement in place and must come first, so the analysis sees the
		// same criteria that are translated.
		new NotPushdownRewriter().rewrite(statement);
		QueryTranslator translator = new QueryTranslator();
		translator.setConnection(this.connection);
		this.analysis = translator.translateRequest(new QueryRequest(new QueryPayload(statement), 1));
		this.statement = statement;
		for (ColumnInfo column : this.connection.getColumns(null, this.connection.server.getConfig().database,
				statement.getTable().getName())) {
			this.columns.put(column.getName(), column);
		}
		// A null list means nothing was marked to stay in the driver.
		List<Object> unsupported = this.analysis.getRows() == null ? Collections.emptyList() : this.analysis.getRows();
		// With state None MongoDB runs nothing: the criteria loop is skipped and whole stays
		// false.
		this.whole = this.analysis.getState() != ResultState.None;
		for (Expression criterion : this.whole ? statement.getCriteria() : new CriteriaList<Expression>()) {
			byte[] condition = condition(criterion, unsupported);
			// One criterion that does not translate makes whole false, but the criteria that do
			// still go in the filter.
			this.whole &= condition != null;
			if (condition != null) {
				this.conditions.add(condition);
			}
		}
		BsonWriter sort = new BsonWriter(null);
		sort.startDocument();
		for (OrderItem item : statement.getOrderItems()) {
			String path = path(item.expression);
			// A sort on anything but a column, or with nothing pushed, returns here with sort left
			// null.
			if (path == null || this.analysis.getState() == ResultState.None) {
				return this.analysis;
			}
			// 16 is BSON's int32 type: 1 sorts ascending, -1 descending.
			sort.startElement(path, 16);
			sort.value(item.descending ? -1 : 1);
		}
		sort.endDocument();
		this.sort = sort.toByteArray();
		return this.analysis;
	}

	/** The filter document: the conditions MongoDB runs, under $and. */
	public byte[] getFilter() {
		BsonWriter filter = new BsonWriter(null);
		filter.startDocument();
		// With no conditions the filter is the empty document, which matches every document.
		if (!this.conditions.isEmpty()) {
			// 4 is BSON's array type; each condition is one element of it.
			filter.startElement("$and", 4);
			filter.value(array(this.conditions));
		}
		filter.endDocument();
		return filter.toByteArray();
	}

	/** True when every condition of the WHERE is in the filter. */
	public boolean isWhole() {
		return this.whole;
	}

	/** The find reads whole documents: no projection. */
	public byte[] getProjection() {
		return new byte[0];
	}

	/**
	 * LIMIT and OFFSET go to MongoDB only when it runs all the rest of the query before them; LIMIT 0,
	 * which MongoDB reads as no limit, stays in the driver.
	 */
	public boolean isPaged() {
		return this.analysis.getState() == ResultState.Complete && this.whole && this.sort != null
				&& !this.statement.isDistinct() && (this.statement.getLimit() != null || this.statement.getOffset() != null)
				&& (this.statement.getLimit() == null || this.statement.getLimit().evaluate().asInt(0) != 0);
	}

	/**
	 * A lone COUNT(*) over what MongoDB filters wholly. The analysis keeps the aggregate call itself
	 * in the driver (Partial); over a wholly pushed filter, that call is MongoDB's count.
	 */
	public boolean isCount() {
		ItemList<SelectItem> items = this.statement.getSelectList();
		// Any GROUP BY, HAVING, LIMIT or OFFSET keeps the count in the driver, since the count
		// command built here carries only the filter.
		return this.whole && items.size() == 1
				&& items.get(0).getExpression() instanceof FunctionCall
				&& "COUNT".equalsIgnoreCase(((FunctionCall) items.get(0).getExpression()).getName())
				&& ((FunctionCall) items.get(0).getExpression()).getArgument() instanceof AllColumnsExpression
				&& this.statement.getGroupings().isEmpty() && this.statement.having == null && this.statement.getLimit() == null
				&& this.statement.getOffset() == null;
	}

	/** Adds the filter, sort, limit and skip that MongoDB runs to a find command. */
	public void writeFind(BsonWriter command) {
		if (!this.conditions.isEmpty()) {
			// 3 is BSON's embedded document type; an empty filter is left out, not sent.
			command.startElement("filter", 3);
			command.value(getFilter());
		}
		if (this.sort != null && !this.statement.getOrderItems().isEmpty()) {
			command.startElement("sort", 3);
			command.value(this.sort);
		}
		// Limit and skip go only with isPaged, so MongoDB drops no rows that the driver would
		// still filter or sort.
		if (isPaged() && this.statement.getLimit() != null) {
			command.startElement("limit", 16);
			command.value(this.statement.getLimit().evaluate().asInt(0));
		}
		if (isPaged() && this.statement.getOffset() != null) {
			command.startElement("skip", 16);
			command.value(this.statement.getOffset().evaluate().asInt(0));
		}
	}

	/** The count command of the collection with the filter. */
	public BsonWriter countCommand(String collection, String db) {
		BsonWriter command = new BsonWriter(null);
		command.startDocument();
		command.startElement("count", 2);
		command.value(collection);
		// Written even when empty, which then counts every document.
		command.startElement("query", 3);
		command.value(getFilter());
		command.startElement("$db", 2);
		command.value(db);
		ReadPreferences.append(command, this.connection.server.getConfig());
		command.endDocument();
		return command;
	}

	/** The condition as a filter document; null when a part of it stays in the driver. */
	private byte[] condition(Expression e, List<Object> unsupported) {
		// A criterion the analysis kept in the driver is not sent, even if it would translate.
		if (unsupported.contains(e)) {
			return null;
		}
		BsonWriter w = new BsonWriter(null);
		w.startDocument();
		if (e instanceof LogicalCondition) {
			LogicalCondition logical = (LogicalCondition) e;
			byte[] left = condition(logical.getLeft(), unsupported);
			byte[] right = condition(logical.getRight(), unsupported);
			// Both sides or neither: sending one side of an OR alone would drop the rows that the
			// other side matches.
			if (left == null || right == null) {
				return null;
			}
			w.startElement(logical.getOperator() == LogicalOperator.And ? "$and" : "$or", 4);
			w.value(array(List.of(left, right)));
		} else if (e instanceof Comparison && path(((Comparison) e).getLeft()) != null) {
			Comparison c = (Comparison) e;
			ArrayList<Object> values = new ArrayList<Object>();
			for (Expression item : c.getRight() instanceof ValueList ? ((ValueList) c.getRight()).getItems()
					: new Expression[] { c.getRight() }) {
				// Any item on the right that is not a constant keeps the whole comparison in the
				// driver.
				if (!item.isConstant()) {
					return null;
				}
				values.add(typed(c.getColumnName(), item.evaluate().getObject()));
			}
			// A literal that is no value of the column's type is compared by the driver.
			if (values.contains(UNTYPED)) {
				return null;
			}
			// A comparison with NULL is never true in SQL, MongoDB's is: it stays in the driver.
			if (values.contains(null) && c.getOperator() != ComparisonOperator.IS && c.getOperator() != ComparisonOperator.IS_NOT) {
				return null;
			}
			w.startElement(path(c.getLeft()), 3);
			BsonWriter op = new BsonWriter(null);
			op.startDocument();
			switch (c.getOperator()) {
			case EQUAL:
			case IS:
				QueryExecutor.writeValue(op, "$eq", values.get(0));
				break;
			case IS_NOT:
				QueryExecutor.writeValue(op, "$ne", null);
				break;
			case BIGGER:
			case BIGGER_EQUAL:
			case SMALLER:
			case SMALLER_EQUAL:
				// The operator name picks the name: BIGGER_EQUAL gives $gte, SMALLER gives $lt.
				QueryExecutor.writeValue(op, "$" + (c.getOperator().name().startsWith("BIGGER") ? "gt" : "lt")
						+ (c.getOperator().name().endsWith("EQUAL") ? "e" : ""), values.get(0));
				break;
			case LIKE:
				// A LIKE pattern that is not text, such as a number, stays in the driver.
				if (!(values.get(0) instanceof String)) {
					return null;
				}
				// ^ and $ make the whole value match, as LIKE does; option s lets . match a
				// newline too.
				QueryExecutor.writeValue(op, "$regex", "^" + Comparison.likePattern((String) values.get(0)) + "$");
				QueryExecutor.writeValue(op, "$options", "s");
				break;
			case NOT_EQUAL:
			case NOT_IN:
				// SQL's <> and NOT IN are not true for NULL, MongoDB's $nin is: NULL is left out.
				values.add(null);
				op.startElement("$nin", 4);
				op.value(array(values));
				break;
			case IN:
				op.startElement("$in", 4);
				op.value(array(values));
				break;
			default:
				// Any other operator stays in the driver.
				return null;
			}
			op.endDocument();
			w.value(op.toByteArray());
		} else {
			return null;
		}
		w.endDocument();
		return w.toByteArray();
	}

	/** The path of a column of the collection; null for anything else. */
	private String path(Expression e) {
		// Names are matched exactly, so a column written in another case has no path.
		ColumnInfo column = e instanceof ColumnReference ? this.columns.get(((ColumnReference) e).getName()) : null;
		return column == null ? null : column.getPath();
	}

	/**
	 * The literal as a value of its column's type, as MongoDB compares it: a date, a boolean or a
	 * number written as text is that value; a column of text or mixed types takes it as it is.
	 */
	private Object typed(String column, Object value) {
		ColumnInfo info = this.columns.get(column);
		if (value == null || info == null) {
			return value;
		}
		switch (info.getSqlType()) {
		case Types.TIMESTAMP:
			SqlDateTime date = TypeConverter.toDateTime(value, null);
			// A Date is kept as it is; text that TypeConverter cannot read as a date is UNTYPED.
			return value instanceof java.util.Date ? value : date == null ? UNTYPED : new java.sql.Timestamp(date.getTime());
		case Types.BOOLEAN:
			// Only the exact texts true and false convert; TRUE or 1 are UNTYPED.
			return value instanceof Boolean ? value
					: value.equals("true") || value.equals("false") ? Boolean.valueOf((String) value) : UNTYPED;
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.DOUBLE:
		case Types.DECIMAL:
			try {
				// Text becomes BigDecimal, so '12.50' compares as the number 12.50; 'abc' or any
				// non-numeric value is UNTYPED.
				return value instanceof Number ? value : new BigDecimal(value.toString());
			} catch (NumberFormatException e) {
				return UNTYPED;
			}
		default:
			return value;
		}
	}

	/**
	 * A BSON array is a document keyed "0", "1", ...; byte arrays go in as nested documents,
	 * anything else as a plain value.
	 */
	private static byte[] array(List<?> items) {
		BsonWriter a = new BsonWriter(null);
		a.startDocument();
		for (int i = 0; i < items.size(); i++) {
			Object item = items.get(i);
			if (item instanceof byte[]) {
				a.startElement(String.valueOf(i), 3);
				a.value((byte[]) item);
			} else {
				QueryExecutor.writeValue(a, String.valueOf(i), item);
			}
		}
		a.endDocument();
		return a.toByteArray();
	}
}
