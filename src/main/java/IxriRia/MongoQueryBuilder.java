package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a SELECT on one collection: reads its documents with a find, as rows of the columns that
 * sampling found, and evaluates the WHERE, the select list, DISTINCT, ORDER BY, LIMIT and OFFSET
 * in the driver. The find carries the part that MongoDB runs (FilterBuilder); a lone COUNT(*) that
 * MongoDB runs wholly goes to ResultQueryBuilder.
 */
class MongoQueryBuilder extends BaseQueryBuilder {
	protected final BaseConnection connection;
	/** What the find carries: the filter, sort, limit and skip that MongoDB runs. */
	protected FilterBuilder pushed;

	MongoQueryBuilder(BaseConnection connection) {
		super(null, null);
		this.connection = connection;
	}

	/** The rows of the recursive CTEs being expanded, by lower-case name, that their recursive parts read. */
	java.util.HashMap<String, TableRows> workTables = new java.util.HashMap<String, TableRows>();

	@Override
	public QueryResult buildResult() throws Exception {
		// The whole statement becomes a derived table of a wrapper, and CteRewriter turns that
		// wrapper into a statement that runs without CTEs.
		if (this.statement.getCtes() != null && !this.statement.getCtes().isEmpty()) {
			SelectStatement wrapper = new SelectStatement();
			wrapper.table = new TableName(null, null, "", null, this.statement, null, null, null, null, null);
			SqlSource source = new SqlSource(null, wrapper);
			return run((SelectStatement) new CteRewriter(source, this.connection.settings).createStatement(source, source, false));
		}
		if (this.statement instanceof UnionStatement && (!this.statement.getOrderBy().isEmpty()
				|| this.statement.getLimit() != null || this.statement.getOffset() != null)) {
			// A UNION's ORDER BY, LIMIT and OFFSET order and cut its rows, read as a derived table.
			SelectStatement wrapper = new SelectStatement();
			// The wrapper selects every column of the union, so its ORDER BY, LIMIT and OFFSET
			// apply to the combined rows.
			wrapper.items.add(new SelectItem(new AllColumnsExpression(), null));
			wrapper.table = new TableName(null, null, "", null, (SelectStatement) this.statement.clone(), null, null, null, null, null);
			wrapper.orderBy.addAll(this.statement.getOrderBy());
			wrapper.limit = this.statement.getLimit();
			wrapper.offset = this.statement.getOffset();
			return run(wrapper);
		}
		// Left rows first, then right. UNION ALL keeps every row. UNION keeps the first copy of
		// equal rows, within each side as well as across them: left (1),(1) and right (1),(2) give
		// (1),(2). The header is the left part's.
		if (this.statement instanceof UnionStatement) {
			QueryResult result = run(((UnionStatement) this.statement).getLeft());
			java.util.HashSet<java.util.List<Object>> seen = new java.util.HashSet<java.util.List<Object>>();
			List<Object[]> rows = new ArrayList<Object[]>(result.rows);
			rows.addAll(run(((UnionStatement) this.statement).getRight()).rows);
			// The rows were copied first because the same result object is filled again.
			result.rows.clear();
			for (Object[] row : rows) {
				if (((UnionStatement) this.statement).getUnionType() || seen.add(java.util.Arrays.asList(row))) {
					result.rows.add(row);
				}
			}
			return result;
		}
		TableName from = this.statement.getTable();
		// One plain collection only: no derived table, join, comma list, CROSS APPLY, or name of a
		// CTE being expanded.
		boolean single = from.getSubquery() == null && from.getJoin() == null && from.getNext() == null
				&& !from.hasCrossApply() && !this.workTables.containsKey(from.getName().toLowerCase());
		String db = this.connection.server.getConfig().database;
		if (single) {
			this.connection.getMetadataProvider().getResultColumns(db, null, from.getName(), null);
		}
		// With a cache (AutoCache, Offline) nothing is pushed: the cache keeps, and gives back, whole tables.
		this.pushed = single && this.connection.cache == null && SystemTable.forName(from.getName()) == null ? new FilterBuilder(this.connection, this.connection.settings) : null;
		// A COUNT that FilterBuilder can push wholly skips reading documents.
		if (this.pushed != null && this.pushed.build(this.statement) != null && this.pushed.isCount()) {
			ResultQueryBuilder count = new ResultQueryBuilder(this.connection);
			count.setStatement(this.statement);
			return count.buildResult();
		}
		ExecutionContext context = new ExecutionContext(this.connection);
		// With several sources, the column names are the ones readSources bound in the context, in
		// row order.
		List<Object[]> read = single ? null : readSources(context);
		ColumnInfo[] columns = single ? SchemaCache.getTable(this.connection, db, db, from.getName()).getColumns()
				: new ColumnInfo[0];
		String[] names = single ? new String[columns.length] : context.getNames();
		String[] paths = new String[columns.length];
		if (single) {
			for (int i = 0; i < columns.length; i++) {
				names[i] = columns[i].getName();
				paths[i] = columns[i].getPath();
			}
			context.setTable(from, names);
			context.setColumns(columns);
			read = DataAccessBase.readRows(this.connection, from.getName(), columns,
					() -> readRows(db, from.getName(), names, paths));
		}

		ArrayList<String> labels = new ArrayList<String>();
		ArrayList<Expression> outputs = new ArrayList<Expression>();
		expandSelectList(this.statement.getSelectList(), names, labels, outputs);
		String[] header = labels.toArray(new String[0]);
		final CoreColumn[] outputColumns = new CoreColumn[header.length];
		for (int i = 0; i < header.length; i++) {
			outputColumns[i] = new CoreColumn(header[i], java.sql.Types.OTHER);
		}

		// The whole WHERE is checked again on every row, including the part that was pushed.
		List<Object[]> source = new ArrayList<Object[]>();
		for (Object[] row : read) {
			context.setRow(row);
			if (this.statement.getWhere() == null || Condition.isTrue(this.statement.getWhere().evaluate(context))) {
				source.add(row);
			}
		}
		// Aggregates come from the select list, then HAVING, then ORDER BY; an aggregate's index
		// in calls is its index in aggregates and its state slot in a group row.
		ArrayList<FunctionCall> calls = new ArrayList<FunctionCall>();
		for (Expression e : outputs) {
			collectAggregates(e, context, calls);
		}
		collectAggregates(this.statement.having, context, calls);
		for (OrderItem item : this.statement.getOrderBy()) {
			collectAggregates(item.expression, context, calls);
		}
		List<java.util.Map<FunctionCall, Value>> groups = null;
		int[] types = new int[header.length];
		// Any aggregate, even without GROUP BY, makes one group of all rows, so COUNT(*) over no
		// rows still gives one row.
		if (!calls.isEmpty() || !this.statement.groupBy.isEmpty()) {
			ArrayList<AggregateFunction> aggregates = new ArrayList<AggregateFunction>();
			for (FunctionCall call : calls) {
				AggregateFunction aggregate = new AggregateFunction(call, null);
				for (Expression arg : call.getArguments()) {
					aggregate.replaceArgument(null, arg);
				}
				aggregate.prepare(context);
				aggregates.add(aggregate);
			}
			groups = new ArrayList<java.util.Map<FunctionCall, Value>>();
			source = group(context, source, calls, aggregates, groups, names.length);
			for (int i = 0; i < types.length; i++) {
				// Only an output that is itself an aggregate call gets that aggregate's SQL type;
				// every other output gets 0.
				int a = calls.indexOf(outputs.get(i));
				types[i] = a < 0 ? 0 : aggregates.get(a).getColumnInfo(i, types.length).getSqlType();
			}
		}

		RowSet distinct = new RowSet(context);
		ArrayList<Object[]> rows = new ArrayList<Object[]>();
		final ArrayList<Object[]> keys = new ArrayList<Object[]>();
		for (int r = 0; r < source.size(); r++) {
			context.setRow(source.get(r));
			context.setAggregates(groups == null ? null : groups.get(r));
			final Object[] output = new Object[outputs.size()];
			for (int i = 0; i < output.length; i++) {
				output[i] = outputs.get(i).evaluate(context).getObject();
			}
			// addRow gives null for an output already seen, and that row is dropped before its
			// sort key is made.
			if (this.statement.isDistinct() && distinct.addRow(new IJoinSelectSet() {
				public CoreColumn[] getColumns() {
					return outputColumns;
				}

				public Object getValue(int index) {
					return output[index];
				}
			}, null) == null) {
				continue;
			}
			// The output is set before the ORDER BY keys are evaluated, so each key sees this
			// row's output values.
			context.setOutput(header, output);
			Object[] key = new Object[this.statement.getOrderBy().size()];
			for (int i = 0; i < key.length; i++) {
				key[i] = this.statement.getOrderBy().get(i).expression.evaluate(context).getObject();
			}
			rows.add(output);
			keys.add(key);
		}

		// Indexes are sorted, not rows, so rows and keys stay paired. Arrays.sort on objects is
		// stable, so rows with equal keys keep their order.
		Integer[] order = new Integer[rows.size()];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		final ItemList<OrderItem> orderBy = this.statement.getOrderBy();
		java.util.Arrays.sort(order, (a, b) -> {
			for (int i = 0; i < orderBy.size(); i++) {
				Object x = keys.get(a)[i];
				Object y = keys.get(b)[i];
				// NULL sorts before any value ascending; with DESC the sign flips and NULL comes
				// last.
				int c = x == null ? (y == null ? 0 : -1) : y == null ? 1 : Comparison.compare(x, y);
				if (c != 0) {
					return orderBy.get(i).descending ? -c : c;
				}
			}
			return 0;
		});
		// No OFFSET means 0; no LIMIT, or one that gives -1, means no limit.
		int offset = this.statement.getOffset() == null ? 0 : this.statement.getOffset().evaluate().asInt(0);
		int limit = this.statement.getLimit() == null ? -1 : this.statement.getLimit().evaluate().asInt(-1);
		// A paged find has already skipped and limited in MongoDB. Applying OFFSET 10 LIMIT 5
		// again would skip a further 10 rows.
		if (this.pushed != null && this.pushed.isPaged()) {
			offset = 0;
			limit = -1;
		}
		QueryResult result = new QueryResult(header);
		result.types = types;
		// Offset 2 and limit 3 take the sorted positions 2, 3 and 4.
		for (int i = offset; i < order.length && (limit < 0 || i < offset + limit); i++) {
			result.rows.add(rows.get(order[i]));
		}
		return result;
	}

	/** Runs a SELECT of this query (a part, a derived table, a CTE) with the same CTE rows. */
	private QueryResult run(SelectStatement select) throws Exception {
		MongoQueryBuilder builder = new MongoQueryBuilder(this.connection);
		// The same map, not a copy, so nested runs read the CTE rows being expanded.
		builder.workTables = this.workTables;
		builder.setStatement(select);
		return builder.buildResult();
	}

	/**
	 * The rows of a FROM of several tables, a derived table or a CTE: each table read by itself, the
	 * comma groups crossed and the joined tables joined ON their conditions; the tables are bound in
	 * the context, one after the other in the row.
	 */
	private List<Object[]> readSources(ExecutionContext context) throws Exception {
		if (this.statement.getTable().hasCrossApply()) {
			return crossApply(context);
		}
		List<Object[]> rows = null;
		// Each comma group is crossed with the rows so far: a null join has no condition, so every
		// pair is kept.
		for (TableName group = this.statement.getTable(); group != null; group = group.getNext()) {
			rows = join(context, rows, group, null, this.statement.getWhere());
			for (JoinItem j = group.getJoin(); j != null; j = j.getTable().getJoin()) {
				// The WHERE may not narrow the table that a LEFT JOIN pads with NULLs.
				rows = join(context, rows, j.getTable(), j, j.getJoinType() == JoinItem.JoinType.LEFT ? null
						: this.statement.getWhere());
			}
		}
		return rows;
	}

	private List<Object[]> join(ExecutionContext context, List<Object[]> left, TableName table, JoinItem join,
			Expression where) throws Exception {
		QueryResult right = readTable(table, where);
		context.addTable(table, right.columns);
		// The first table's rows are taken as they are.
		if (left == null) {
			return right.rows;
		}
		List<Object[]> rows = new ArrayList<Object[]>();
		for (Object[] l : left) {
			boolean matched = false;
			for (Object[] r : right.rows) {
				Object[] row = concat(l, r);
				context.setRow(row);
				if (join == null || join.getCondition() == null || Condition.isTrue(join.getCondition().evaluate(context))) {
					rows.add(row);
					matched = true;
				}
			}
			// A LEFT JOIN row with no match is padded with one NULL per right column.
			if (!matched && join != null && join.getJoinType() == JoinItem.JoinType.LEFT) {
				rows.add(concat(l, new Object[right.columns.length]));
			}
		}
		return rows;
	}

	private static Object[] concat(Object[] a, Object[] b) {
		Object[] row = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, row, a.length, b.length);
		return row;
	}

	/**
	 * A table of the FROM: a derived table or CTE runs its query; a recursive CTE repeats its right
	 * part over the rows the last round gave until none come; a collection is read with the part of
	 * the WHERE it filters itself (TableFilterRewriter), its columns bound to it.
	 */
	private QueryResult readTable(final TableName table, Expression where) throws Exception {
		if (table.getSubquery() instanceof RecursiveCteQuery) {
			RecursiveCteQuery cte = (RecursiveCteQuery) table.getSubquery();
			// The anchor part runs first. For UNION, its duplicates are removed and remembered in
			// seen.
			QueryResult all = run(cte.getLeft());
			// UNION (not ALL) adds only the rows not produced yet, so a cycle ends.
			java.util.HashSet<List<Object>> seen = new java.util.HashSet<List<Object>>();
			all.rows.removeIf(row -> !cte.getUnionType() && !seen.add(java.util.Arrays.asList(row)));
			TableRows work = new TableRows();
			CoreColumn[] columns = new CoreColumn[all.columns.length];
			for (int i = 0; i < columns.length; i++) {
				columns[i] = new CoreColumn(all.columns[i], java.sql.Types.OTHER);
			}
			work.setParams(columns);
			for (final Object[] row : all.rows) {
				work.getRows().add(index -> row[index]);
			}
			// Registered before the right part runs, so its FROM reads the last round's rows. It
			// is removed afterwards, so a later read of the name goes to the collection.
			this.workTables.put(cte.cteName.toLowerCase(), work);
			while (work.hasRows()) {
				QueryResult next = run(cte.getRight());
				// The work table is cleared and then holds only this round's new rows. The loop
				// ends on a round that adds none.
				work.reset();
				for (final Object[] row : next.rows) {
					if (cte.getUnionType() || seen.add(java.util.Arrays.asList(row))) {
						all.rows.add(row);
						work.getRows().add(index -> row[index]);
					}
				}
			}
			this.workTables.remove(cte.cteName.toLowerCase());
			return all;
		}
		if (table.getSubquery() != null) {
			return run((SelectStatement) table.getSubquery());
		}
		TableRows work = this.workTables.get(table.getName().toLowerCase());
		if (work != null) {
			String[] labels = new String[work.getColumns().length];
			for (int i = 0; i < labels.length; i++) {
				labels[i] = work.getColumns()[i].name;
			}
			QueryResult result = new QueryResult(labels);
			for (IDataRow row : work.getRows()) {
				// Each row is bound in turn, so getValue reads that row.
				work.row = row;
				Object[] values = new Object[labels.length];
				for (int i = 0; i < labels.length; i++) {
					values[i] = work.getValue(i);
				}
				result.rows.add(values);
			}
			return result;
		}
		final SelectStatement read = new SelectStatement();
		read.items.add(new SelectItem(new AllColumnsExpression(), null));
		read.table = new TableName(table.getCatalog(), table.getSchema(), table.getName());
		read.table.alias = table.getAlias();
		// This is the statement's WHERE, or null for a LEFT-joined table; TableFilterRewriter
		// narrows it to the part this table can filter.
		read.where = where;
		String db = this.connection.server.getConfig().database;
		java.util.Hashtable<String, TableMetadata> map = new java.util.Hashtable<String, TableMetadata>();
		map.put(PlatformUtil.toKey(table.getTableName()), SchemaCache.getTable(this.connection, db, db, table.getName()));
		new TableFilterRewriter(map, read.table, true).rewrite(read);
		new ExpressionRewriter() {
			@Override
			protected Expression rewriteElement(Expression e) {
				// A column qualified by another table or alias gives null. An unqualified column,
				// or one of this table, is bound to read.table.
				if (!(e instanceof ColumnReference) || e instanceof AllColumnsExpression) {
					return e;
				}
				String qualifier = ((ColumnReference) e).getTableName();
				return qualifier != null && !qualifier.equalsIgnoreCase(table.getName())
						&& !qualifier.equalsIgnoreCase(table.getAlias()) ? null
								: new ColumnReference(read.table, ((ColumnReference) e).getName(), null, null, 0);
			}
		}.rewrite(read);
		return run(read);
	}

	/**
	 * CROSS APPLY: TableValuedFunctions makes the query MongoDB runs, with the first argument of each
	 * function as a column __ca__N; each row then takes the rows the function gives for that value.
	 */
	@SuppressWarnings("unchecked")
	private List<Object[]> crossApply(ExecutionContext context) throws Exception {
		TableName from = this.statement.getTable();
		for (TableFunction f = from.getApplyFunction(); f != null; f = f.getNext()) {
			TableValuedFunctions.getRootPath(f);
			TableValuedFunctions.getFlags(f);
		}
		// The outer table is read with all its columns and the part of the WHERE that is its own.
		SelectStatement outer = new SelectStatement();
		outer.items.add(new SelectItem(new AllColumnsExpression(), null));
		outer.table = from;
		outer.where = this.statement.getWhere();
		// simplifyCrossApply writes its count into this array.
		int[] count = new int[1];
		QueryResult base = run(TableValuedFunctions.simplifyCrossApply(new StatementPlan(outer, null, null, null),
				count).getStatement());
		context.addTable(from, base.columns);
		List<Object[]> rows = base.rows;
		// This is the column of the first function's argument. Each next function's column follows
		// it, so k goes up by one per function.
		int k = java.util.Arrays.asList(base.columns).indexOf("__ca__1");
		for (TableFunction f = from.getApplyFunction(); f != null; f = f.getNext(), k++) {
			FunctionBase function = context.getFunctionResolver().resolve(TableValuedFunctions.getFunctionName(f), 3, null);
			// OPENJSON is the only table-valued function handled; any other name fails the
			// statement.
			if (!(function instanceof OpenJsonFunction)) {
				throw new DriverException("SQL", "Unknown table-valued function '" + TableValuedFunctions.getFunctionName(f) + "'.");
			}
			TableName alias = new TableName(f.getAlias());
			context.addTable(alias, OpenJsonFunction.COLUMNS);
			List<Object[]> expanded = new ArrayList<Object[]>();
			// A row for which the function gives no rows is dropped, as CROSS APPLY requires.
			for (Object[] row : rows) {
				for (Object[] value : (List<Object[]>) function.call(context,
						new Object[] { row[k], TableValuedFunctions.getRootPath(f), TableValuedFunctions.getFlags(f) })) {
					expanded.add(concat(row, value));
				}
			}
			rows = expanded;
		}
		return rows;
	}

	/** The labels and expressions of the select list's columns, * standing for each of the names but CROSS APPLY's own. */
	static void expandSelectList(List<SelectItem> items, String[] names, List<String> labels, List<Expression> outputs) {
		for (SelectItem item : items) {
			if (item.getExpression() instanceof AllColumnsExpression) {
				for (String name : names) {
					// Columns named __ca__ exist only to carry CROSS APPLY arguments, so * leaves
					// them out.
					if (name.startsWith("__ca__")) {
						continue;
					}
					labels.add(name);
					outputs.add(new ColumnReference(null, name));
				}
			} else {
				labels.add(item.getName());
				outputs.add(item.getExpression());
			}
		}
	}

	/** Adds the aggregate calls of the expression (those the catalog marks aggregate) to calls. */
	private static void collectAggregates(Expression e, ExecutionContext context, List<FunctionCall> calls) {
		if (e instanceof FunctionCall) {
			FunctionBase function = context.getFunctionResolver().resolve(((FunctionCall) e).getName(), 2, null);
			// The arguments of an aggregate are not searched, so an aggregate nested in another is
			// not collected.
			if (function != null && function.isAggregate()) {
				calls.add((FunctionCall) e);
				return;
			}
			for (Expression arg : ((FunctionCall) e).getArguments()) {
				collectAggregates(arg, context, calls);
			}
		} else if (e instanceof BinaryExpression) {
			collectAggregates(((BinaryExpression) e).getLeft(), context, calls);
			collectAggregates(((BinaryExpression) e).getRight(), context, calls);
		} else if (e instanceof Comparison) {
			collectAggregates(((Comparison) e).getLeft(), context, calls);
			collectAggregates(((Comparison) e).getRight(), context, calls);
		} else if (e instanceof LogicalCondition) {
			collectAggregates(((LogicalCondition) e).getLeft(), context, calls);
			collectAggregates(((LogicalCondition) e).getRight(), context, calls);
		} else if (e instanceof NotCondition) {
			collectAggregates(((NotCondition) e).getOperand(), context, calls);
		}
	}

	/**
	 * GROUP BY: each AggregateFunction takes the rows of a group through bindRow and aggregateRow,
	 * its state kept at its index of the group's row, and gives its value by evaluateAggregate.
	 * Gives a row of each group that HAVING keeps, with the values of its aggregates in groups.
	 */
	private List<Object[]> group(ExecutionContext context, List<Object[]> source, List<FunctionCall> calls,
			List<AggregateFunction> aggregates, List<java.util.Map<FunctionCall, Value>> groups, int width)
			throws Exception {
		java.util.LinkedHashMap<DataRow, Row> groupRows = new java.util.LinkedHashMap<DataRow, Row>();
		java.util.HashMap<DataRow, Object[]> firstRows = new java.util.HashMap<DataRow, Object[]>();
		// Without GROUP BY there is one group, there even with no input, whose row is all NULLs.
		// Each input row's key has no fields, and the grouping relies on it equalling this key.
		if (this.statement.groupBy.isEmpty()) {
			groupRows.put(new DataRow(context), new Row(context));
			firstRows.put(new DataRow(context), new Object[width]);
		}
		Row input = new Row(context);
		java.util.HashSet<List<Object>> seen = new java.util.HashSet<List<Object>>();
		for (Object[] row : source) {
			context.setRow(row);
			DataRow key = new DataRow(context);
			for (Expression e : this.statement.groupBy) {
				key.addField(new FieldValue(e.evaluate(context).getObject(), 0, null));
			}
			Row groupRow = groupRows.get(key);
			if (groupRow == null) {
				groupRows.put(key, groupRow = new Row(context));
				// A group's first row stands for the group in non-aggregate outputs and in HAVING.
				firstRows.put(key, row);
			}
			for (int i = 0; i < aggregates.size(); i++) {
				// DISTINCT: a value the aggregate took in this group already is not taken again.
				if (calls.get(i).isDistinct() && !seen.add(java.util.Arrays.asList(key, i,
						calls.get(i).getArgument().evaluate(context).getObject()))) {
					continue;
				}
				aggregates.get(i).bindRow(groupRow, i, false);
				Value state = aggregates.get(i).aggregateRow(input);
				// On a group's first row every aggregate takes its value, so slots are added in
				// order 0 to n-1 and index i is always slot i.
				if (groupRow.size() <= i) {
					groupRow.add(state);
				} else {
					groupRow.set(i, state);
				}
			}
		}
		ArrayList<Object[]> kept = new ArrayList<Object[]>();
		for (java.util.Map.Entry<DataRow, Row> entry : groupRows.entrySet()) {
			// Keyed by the call object itself, so two alike calls stay apart. Lookups must use the
			// same FunctionCall instances that were collected.
			java.util.Map<FunctionCall, Value> values = new java.util.IdentityHashMap<FunctionCall, Value>();
			for (int i = 0; i < aggregates.size(); i++) {
				aggregates.get(i).bindRow(entry.getValue(), i, false);
				values.put(calls.get(i), aggregates.get(i).evaluateAggregate(entry.getValue()));
			}
			context.setRow(firstRows.get(entry.getKey()));
			context.setAggregates(values);
			if (this.statement.having == null || Condition.isTrue(this.statement.having.evaluate(context))) {
				kept.add(firstRows.get(entry.getKey()));
				groups.add(values);
			}
		}
		return kept;
	}

	/** Runs the statement, for a caller that does not read its rows. */
	@Override
	public void execute() {
		// The checked exception is wrapped so that execute throws none.
		try {
			buildResult();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** The collection's documents, paged with getMore, as rows of the values at the paths. */
	protected List<Object[]> readRows(String db, String collection, String[] names, String[] paths) throws Exception {
		SystemTable system = SystemTable.forName(collection);
		// System tables give their rows themselves, without a find.
		if (system != null) {
			return system.readRows(this.statement, new ExecutionContext(this.connection));
		}
		BsonWriter command = new BsonWriter(null);
		command.startDocument();
		command.startElement("find", 2);
		command.value(collection);
		command.endElement();
		// Without a pushed part the find reads the whole collection.
		if (this.pushed != null) {
			this.pushed.writeFind(command);
		}
		command.startElement("$db", 2);
		command.value(db);
		command.endElement();
		ReadPreferences.append(command, this.connection.server.getConfig());
		command.endDocument();

		JsonResultBuilder builder = new JsonResultBuilder(this.connection, this.connection.settings,
				PathTree.buildAll(names, paths), new StringCache());
		final ArrayList<Object[]> rows = new ArrayList<Object[]>();
		builder.rowListener = rows::add;
		CursorBatchReader reader = new CursorBatchReader(this.connection.server, command.toByteArray());
		// Batches are read until the cursor is exhausted, each row added through rowListener.
		while (reader.fetchNextBatch()) {
			reader.bindParameters(builder, null);
		}
		return rows;
	}
}
