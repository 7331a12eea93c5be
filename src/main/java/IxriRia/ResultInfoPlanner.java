/*
 * Answers a SELECT over a kept result table without asking the server. prepare takes the
 * statement's select list, LIMIT and OFFSET, and run must come after it. run reads the table's
 * columns and rows from the connection's ResultInfoStore, then filters, pages and projects each
 * row, and leaves a QueryResult on the client.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a SELECT over a result table the connection keeps (ResultInfoStore): the WHERE, the select
 * list, OFFSET and LIMIT over its rows; the session gets the result.
 */
final class ResultInfoPlanner extends StatementPlanner {
	private final ResultCollection resultInfo;

	ResultInfoPlanner(MongoConnection connection, ServerConfig server, ResultCollection resultInfo) {
		super(connection, server);
		this.resultInfo = resultInfo;
	}

	@Override
	protected void prepare(SqlStatement stmt) {
		this.statement = stmt;
		this.selectList = stmt.getSelectList();
		// The casts assume the statement is a PagedStatement; any other kind throws
		// ClassCastException.
		this.limit = ((PagedStatement) stmt).getLimit();
		this.offset = ((PagedStatement) stmt).getOffset();
	}

	@Override
	protected void run(ClientSession client, QueryExecutor executor) throws Exception {
		ResultInfoStore store = this.connection.getResultInfoStore();
		ColumnInfo[] columns = store.getTableColumns(this.resultInfo.getKeyValue());
		String[] names = new String[columns.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = columns[i].getName();
		}
		ExecutionContext context = new ExecutionContext(this.connection.context);
		// The context gets the column names so WHERE and select-list expressions can find values
		// by name in the current row.
		context.setTable(this.statement.getTable(), names);
		context.setColumns(columns);
		List<String> labels = new ArrayList<String>();
		List<Expression> outputs = new ArrayList<Expression>();
		MongoQueryBuilder.expandSelectList(this.selectList, names, labels, outputs);
		QueryResult result = new QueryResult(labels.toArray(new String[0]));
		int skip = this.offset == null ? 0 : this.offset.evaluate().asInt(0);
		// No OFFSET skips 0 rows; no LIMIT gives take -1, which the loop reads as no limit.
		int take = this.limit == null ? -1 : this.limit.evaluate().asInt(-1);
		for (Object[] row : store.getRows(this.resultInfo.getKeyValue())) {
			context.setRow(row);
			if (this.statement.getWhere() != null && !Condition.isTrue(this.statement.getWhere().evaluate(context))) {
				continue;
			}
			// Only rows that passed WHERE are counted, so with OFFSET 2 the first two matching
			// rows are dropped.
			if (skip-- > 0) {
				continue;
			}
			// This check comes before projecting, so with LIMIT 3 the fourth kept row ends the
			// loop, and LIMIT 0 returns no rows.
			if (take >= 0 && result.rows.size() >= take) {
				break;
			}
			Object[] output = new Object[outputs.size()];
			for (int i = 0; i < output.length; i++) {
				output[i] = outputs.get(i).evaluate(context).getObject();
			}
			result.rows.add(output);
		}
		client.result = result;
	}
}
