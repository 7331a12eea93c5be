package IxriRia;

/**
 * Runs a command and returns its "n" field as a single-column, single-row result.
 */
final class ResultQueryBuilder extends MongoQueryBuilder {

	public ResultQueryBuilder(ConnectionContext config, MongoConnection socketFactory, QueryContext runtimeContext,
			ParameterList outParameters) {
		super(config, socketFactory, runtimeContext, outParameters);
	}

	@Override
	protected QueryResult executeQuery() throws Exception {
		filterBuilder = new FilterBuilder(connection, settings);
		querySpec = new QuerySpec(collectionName, WireMessages.commandCollection, settings.database);
		// A limit of -1 asks for a single reply batch.
		querySpec.limit = -1;
		filterBuilder.build(queryContext);
		querySpec.filter = filterBuilder.getFilter();
		querySpec.projection = filterBuilder.getProjection();
		FieldSelector root = FieldSelector.build(WireMessages.writeResultFields, WireMessages.writeResultFields);
		CommandRequest command = new CommandRequest(settings, root);

		CommandExecutor cursor = new CommandExecutor(wireConnection, querySpec, command);
		cursor.execute();
		// Concatenating with "" turns a missing n into the text "null" rather than failing.
		String count = cursor.getValue(root.lookupIndex("n")) + "";
		cursor.close();

		// Only the first selected column names the output; its type code 4 is reported as an
		// integer.
		SelectColumn expr = (SelectColumn) queryContext.getColumns().get(0);
		ColumnDescriptor col = new ColumnDescriptor(-1, "", collectionName, null, null, expr.getName(),
				expr.getAlias(), 4, 0, SqlTypes.getTypeName(4), 0, 0, false,
				false, false, true, true, false, false, null, null, null);

		ResultSchema schemaQ = new ResultSchema(new ColumnDescriptor[] { col });
		Row scache = RowFactory.newRow();
		scache.put(col.getName(), count);

		schemaQ.rows.add(scache);

		// The result holds exactly one row containing the n value.
		return new StaticResultSet(schemaQ, true);
	}

}
