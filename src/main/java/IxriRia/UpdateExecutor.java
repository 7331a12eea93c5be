package IxriRia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * UPDATE: the update command, setting the SET values on every document the WHERE matches. A SET
 * value that reads the row is computed for each document matched (read as SELECT *) from its own
 * fields, and updates that document by its _id.
 */
class UpdateExecutor extends QueryExecutor {
	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		// A single non-constant SET value makes the whole update run row by row.
		boolean constant = true;
		for (ValueEntry entry : query.getValues()) {
			constant &= entry.getExpression().isConstant();
		}
		ExecutionContext context = this.context;
		QueryResult found = null;
		if (!constant) {
			MongoQueryBuilder builder = new MongoQueryBuilder(this.context.getConnection());
			builder.setStatement(select(query, new AllColumnsExpression()));
			found = builder.buildResult();
			// A fresh context carries the matched rows' columns, so SET expressions can read each
			// document's own fields.
			context = new ExecutionContext(this.context.getConnection());
			context.setTable(query.getTable(), found.columns);
		}
		command.startElement("update", 2);
		command.value(this.collection);
		command.startElement("updates", 4);
		command.startDocument();
		// Constant: one entry filtered by the WHERE. Otherwise one entry for each matched
		// document, and at least one.
		for (int i = 0; i < (constant ? 1 : Math.max(1, found.rows.size())); i++) {
			command.startElement(String.valueOf(i), 3);
			command.startDocument();
			command.startElement("q", 3);
			if (constant) {
				writeFilter(command, query);
			} else {
				// The command takes one update at least: when nothing matched, a row of NULLs on no _id.
				List<Object[]> row = i < found.rows.size() ? found.rows.subList(i, i + 1) : new ArrayList<Object[]>();
				// A row of NULLs sized to the columns stands in when nothing matched.
				context.setRow(row.isEmpty() ? new Object[found.columns.length] : row.get(0));
				command.startDocument();
				// Each entry is filtered by its document's _id; indexOf gives -1 when the select
				// returned no _id column.
				writeIds(command, row, Arrays.asList(found.columns).indexOf("_id"));
				command.endDocument();
			}
			List<DocumentRow> rows = readDocuments(query, context);
			command.startElement("u", 3);
			command.startDocument();
			command.startElement("$set", 3);
			// Only the first document row is used; an empty result writes an empty $set.
			writeDocument(command, rows.isEmpty() ? new DocumentRow() : rows.get(0), null);
			command.endDocument();
			// multi lets the one constant entry change every document its filter matches.
			command.startElement("multi", 8);
			command.value(Boolean.TRUE);
			command.endDocument();
		}
		command.endDocument();
	}
}
