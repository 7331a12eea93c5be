/*
 * Builds a filter from the statement and turns it into a count command on the statement's table in
 * the server's configured database. The reply is read through a CommandReader whose field tree
 * comes from writeResultFields.
 */
package IxriRia;

/**
 * Runs a command and returns its "n" field as a single-column, single-row result.
 */
final class ResultQueryBuilder extends MongoQueryBuilder {

	public ResultQueryBuilder(BaseConnection connection) {
		super(connection);
	}

	@Override
	public QueryResult buildResult() throws Exception {
		String collectionName = this.statement.getTable().getName();
		FilterBuilder filterBuilder = new FilterBuilder(connection, connection.settings);
		CommandRequest querySpec = new CommandRequest(connection.server.getConfig().database, WireMessages.commandCollection, false);
		querySpec.numberToReturn = -1;
		filterBuilder.build(this.statement);
		querySpec.commandDocument = filterBuilder.countCommand(collectionName, querySpec.dbName);
		querySpec.fieldSelector = filterBuilder.getProjection();
		PathTree root = PathTree.buildAll(WireMessages.writeResultFields, WireMessages.writeResultFields);
		CommandSchema command = new CommandSchema(connection.server.getConfig(), root);

		CommandReader cursor = new CommandReader(connection.server, querySpec, command);
		cursor.execute();
		// The value is turned into text and then parsed by Integer.valueOf, so a null value
		// becomes "null" and throws NumberFormatException.
		String count = cursor.getValue(root.toMap().get("n")) + "";
		cursor.close();

		// Only the first selected column names the output; its value is an integer.
		SelectItem expr = this.statement.getSelectList().get(0);

		QueryResult result = new QueryResult(new String[] { expr.getName() });
		result.rows.add(new Object[] { Integer.valueOf(count) });

		return result;
	}

}
