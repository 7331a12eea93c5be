package IxriRia;

import java.util.ArrayList;
import java.util.List;

class SchemaProvider extends SchemaProviderBase {

	public SchemaProvider(ProviderContext handler, String dbName) throws Exception {
		super(handler, dbName);
	}

	@Override
	public TableInfo[] listTables(String schemaName) throws Exception {
		CollectionListing collectionMapper = new CollectionListing();
		collectionMapper.setCatalog(catalog);
		collectionMapper.setSchema(schemaName);
		collectionMapper.setConnection(connection);
		return collectionMapper.getTables();
	}

	@Override
	protected ColumnInfo[] getSchemaInfo(String tableName, String tableAlias) throws Exception {
		CommandQuery query = new CommandQuery(tableName, WireMessages.commandCollection,false);
		query.command = buildSchemaCommand(tableName, tableAlias, config.macroTag, config.macroAttrs);
		query.batchSize = -1;

		ProjectionCriteria criteria = new ProjectionCriteria(config,
				PathTree.buildAll(new String[] {"ok","metadata.description","schema"}, new String[] {"ok","metadata.description","schema"}));

		CommandCursor resultHandler = new CommandCursor(connection, query, criteria);

		CollectionSchema collection = new CollectionSchema(tableAlias);

		// Assert.
		Checks.assertEquals(Boolean.valueOf(resultHandler.next()), Boolean.valueOf(true), "sqlGetSchema.nextRow");
		Checks.assertEquals(resultHandler.getValue(0), Integer.valueOf(1), "sqlGetSchema.ok");

		SchemaDocument schemaResult = new SchemaDocument();
		schemaResult.setPrefix("");
		// Index 2 follows the projection order ok, metadata.description, schema.
		schemaResult.setJson((String) Checks.checkNotNull(resultHandler.getValue(2), "sqlGetSchema.schema")); // schema column
		SchemaMapper.addSchemaProperties(collection,schemaResult.parse());

		return buildColumns(collection, catalog, tableName, connection).toArray(new ColumnInfo[0]);
	}

	@Override
	protected TableInfo[] listViews(String schemaName) throws Exception {
		CollectionListing collectionMapper = new CollectionListing();
		collectionMapper.setCatalog(catalog);
		collectionMapper.setSchema(schemaName);
		collectionMapper.setConnection(connection);
		return collectionMapper.getViews();
	}

	/**
	 * Despite the names, the first argument is written as $db and the second as the command
	 * target.
	 */
	private static byte[] buildSchemaCommand(String schemaName, String viewName, String macroTag, MacroAttribute macroAttrs[]) {
		CommandWriter op = new CommandWriter(null);
		op.begin();
		op.writeName("sqlGetSchema", 2);
		op.writeValue(viewName); // set collection getSchema on.
		op.endElement();
		op.writeName("$db", 2);
		op.writeValue(schemaName); // dbname
		op.endElement();
		if (!PlatformUtil.isNullOrEmpty(macroTag)) {
			MacroWriter.write(op, macroTag, macroAttrs);
		}
		op.end();
		return op.toBytes();
	}

	private static byte[] buildResultSchemaCommand(String tableName, String viewName, String macroTag, MacroAttribute macroAttrs[]) {
		CommandWriter op = new CommandWriter(null);
		op.begin();
		op.writeName("sqlGetResultSchema", 16);
		op.writeValue(Integer.valueOf(1));
		op.endElement();
		op.writeName("query", 2);
		op.writeValue(viewName);
		op.endElement();
		op.writeName("schemaVersion", 16);
		op.writeValue(Integer.valueOf(1));
		op.endElement();
		op.writeName("$db", 2);
		op.writeValue(tableName); // dbname
		op.endElement();
		if (!PlatformUtil.isNullOrEmpty(macroTag)) {
			MacroWriter.write(op, macroTag, macroAttrs);
		}
		op.end();
		return op.toBytes();
	}

	@Override
	protected ColumnInfo[] getCollectionSchema(String tableName, Object o) throws Exception {

		SchemaDocument sample;
		QueryStatement table;

		table = (QueryStatement) o;

		SqlFormatter encoder = SqlFormatter.create();
		encoder.setOptions(FormatOptions.DEFAULT);

		CommandQuery query = new CommandQuery(tableName, WireMessages.commandCollection,false);
		query.command = buildResultSchemaCommand(tableName, encoder.format(table), config.macroTag, config.macroAttrs);
		query.batchSize = -1;

		ProjectionCriteria criteria = new ProjectionCriteria(config,
				PathTree.buildAll(new String[] {"ok","schema.jsonSchema.properties"}, new String[] {"ok","schema.jsonSchema.properties"}));

		CommandCursor resultHandler = new CommandCursor(connection, query, criteria);

		// Assert.
		Checks.assertEquals(Boolean.valueOf(resultHandler.next()), Boolean.valueOf(true), "sqlGetResultSchema.nextRow");
		Checks.assertEquals(resultHandler.getValue(0), Integer.valueOf(1), "sqlGetResultSchema.ok");

		// Keeps the text between the first colon and the last closing brace, then wraps it in a
		// $jsonSchema object. Example: {"properties":{…}} becomes {"$jsonSchema": {…}}.
		String json = (String)resultHandler.getValue(1);
		json = json.substring(json.indexOf(":")+1);
		json = json.substring(0, json.lastIndexOf("}"));

		sample = new SchemaDocument();
		sample.setPrefix("");
		sample.setJson("{\"$jsonSchema\": " + json + "}");

		CollectionSchema tableSchema = new CollectionSchema(table.getAlias());
		// Columns are seeded from the query's select list, so the result follows the statement's
		// column order.
		for (SelectColumn column : table.getColumns()) {
			tableSchema.columns.add(new ColumnRef(column.getName(), false));
		}

		SchemaMapper.addSchemaProperties(tableSchema,sample.parse());

		List<ColumnInfo> c = buildColumns(tableSchema, catalog, tableName, connection);

		List<ColumnInfo> cols = new ArrayList<ColumnInfo>();
		// Each column is copied, with its type name and length used for both slots.
		for (ColumnInfo atomCol : c) {
			cols.add(ColumnFactory.copyOf(atomCol.getName(), atomCol.getTypeName(), atomCol.getTypeName(), atomCol.getLength(), atomCol.getLength(), atomCol));
		}

		return cols.toArray(new ColumnInfo[0]);
	}

}
