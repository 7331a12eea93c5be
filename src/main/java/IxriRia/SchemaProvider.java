/*
 * Supplies table, view and column metadata for a document database by sending commands over the
 * connection inherited from SchemaProviderBase. Tables and views are listed through
 * CollectionListing. Column schemas are fetched either by collection name with an sqlGetSchema
 * command or for a parsed SELECT statement with sqlGetResultSchema. In both cases the reply's JSON
 * schema is parsed into an AnalyzedTable, and buildColumns turns that into ColumnInfo objects; a
 * reply without a first row whose ok is 1 fails the checks.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;

class SchemaProvider extends SchemaProviderBase {

	public SchemaProvider(ServerContext handler, String dbName) throws Exception {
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
	protected ColumnInfo[] getSchemaInfo(String dbName, String collectionName) throws Exception {
		CommandRequest query = new CommandRequest(dbName, WireMessages.commandCollection,false);
		query.commandBytes = buildSchemaCommand(dbName, collectionName, config.macroTag, config.macroAttrs);
		query.numberToReturn = -1;

		// Only three reply fields are projected, and getValue indexes them in this order: 0 is ok,
		// 1 is the description, 2 is the schema.
		CommandSchema fields = new CommandSchema(config,
				PathTree.buildAll(new String[] {"ok","metadata.description","schema"}, new String[] {"ok","metadata.description","schema"}));

		CommandReader resultHandler = new CommandReader(connection, query, fields);

		AnalyzedTable collection = new AnalyzedTable(collectionName);

		// Assert.
		Checks.assertEquals(Boolean.valueOf(resultHandler.next()), Boolean.valueOf(true), "sqlGetSchema.nextRow");
		// ok is compared against the double 1.0.
		Checks.assertEquals(resultHandler.getValue(0), Double.valueOf(1), "sqlGetSchema.ok");

		JsonSchemaParser schemaParser = new JsonSchemaParser();
		schemaParser.setRootPath("");
		// The schema column must be non-null; its JSON is parsed with an empty root path, and its
		// properties are added to the collection.
		schemaParser.parse((String) Checks.checkNotNull(resultHandler.getValue(2), "sqlGetSchema.schema")); // schema column
		JsonSchemaTable.addSchemaProperties(collection,schemaParser.getProperties());

		return buildColumns(collection, catalog, dbName, connection).toArray(new ColumnInfo[0]);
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
	 * Encodes a BSON command document of the form { sqlGetSchema: collection, $db: dbName }, plus
	 * macro fields when a macro tag is set; the numbers passed to startElement are BSON type
	 * codes, 2 for string and 16 for 32-bit integer.
	 */
	private static byte[] buildSchemaCommand(String dbName, String collectionName, String macroTag, MacroAttribute macroAttrs[]) {
		BsonWriter op = new BsonWriter(null);
		op.startDocument();
		op.startElement("sqlGetSchema", 2);
		op.value(collectionName); // set collection getSchema on.
		op.endElement();
		op.startElement("$db", 2);
		op.value(dbName); // dbname
		op.endElement();
		if (!PlatformUtil.isNullOrEmpty(macroTag)) {
			MacroWriter.write(op, macroTag, macroAttrs);
		}
		op.endDocument();
		return op.toByteArray();
	}

	/**
	 * Has the same layout as buildSchemaCommand but sends the SQL text in query, with
	 * sqlGetResultSchema and schemaVersion both set to the integer 1.
	 */
	private static byte[] buildResultSchemaCommand(String dbName, String query, String macroTag, MacroAttribute macroAttrs[]) {
		BsonWriter op = new BsonWriter(null);
		op.startDocument();
		op.startElement("sqlGetResultSchema", 16);
		op.value(Integer.valueOf(1));
		op.endElement();
		op.startElement("query", 2);
		op.value(query);
		op.endElement();
		op.startElement("schemaVersion", 16);
		op.value(Integer.valueOf(1));
		op.endElement();
		op.startElement("$db", 2);
		op.value(dbName); // dbname
		op.endElement();
		if (!PlatformUtil.isNullOrEmpty(macroTag)) {
			MacroWriter.write(op, macroTag, macroAttrs);
		}
		op.endDocument();
		return op.toByteArray();
	}

	@Override
	protected ColumnInfo[] getCollectionSchema(String dbName, Object statement) throws Exception {

		JsonSchemaParser sample;
		SelectStatement table;

		table = (SelectStatement) statement;

		SqlFormatter encoder = SqlFormatter.create();
		encoder.setOptions(FormatOptions.DEFAULT);

		CommandRequest query = new CommandRequest(dbName, WireMessages.commandCollection,false);
		// The statement is rendered back to SQL text with default formatting and sent as the
		// query.
		query.commandBytes = buildResultSchemaCommand(dbName, encoder.format(table), config.macroTag, config.macroAttrs);
		query.numberToReturn = -1;

		CommandSchema fields = new CommandSchema(config,
				PathTree.buildAll(new String[] {"ok","schema.jsonSchema.properties"}, new String[] {"ok","schema.jsonSchema.properties"}));

		CommandReader resultHandler = new CommandReader(connection, query, fields);

		// Assert.
		Checks.assertEquals(Boolean.valueOf(resultHandler.next()), Boolean.valueOf(true), "sqlGetResultSchema.nextRow");
		Checks.assertEquals(resultHandler.getValue(0), Double.valueOf(1), "sqlGetResultSchema.ok");

		String json = (String)resultHandler.getValue(1);
		// Strips the outer wrapper from the returned properties text by removing everything
		// through the first colon and from the last closing brace on, then rewraps the rest as a
		// $jsonSchema document. Example: {"properties": {"a":1}} becomes {"a":1}.
		json = json.substring(json.indexOf(":")+1);
		json = json.substring(0, json.lastIndexOf("}"));

		sample = new JsonSchemaParser();
		sample.setRootPath("");
		sample.parse("{\"$jsonSchema\": " + json + "}");

		// The table takes the statement's alias, and its columns are seeded from the SELECT list
		// so that the schema properties attach to the selected names.
		AnalyzedTable tableSchema = new AnalyzedTable(table.getAlias());
		for (SelectItem column : table.getColumns()) {
			tableSchema.columns.add(new AnalyzedColumn(column.getName(), false));
		}

		JsonSchemaTable.addSchemaProperties(tableSchema,sample.getProperties());

		List<ColumnInfo> c = buildColumns(tableSchema, catalog, dbName, connection);

		List<ColumnInfo> cols = new ArrayList<ColumnInfo>();
		for (ColumnInfo atomCol : c) {
			// Each column is copied with its data type name used for both type arguments and its
			// length used for both length arguments.
			cols.add(ColumnFactory.copyOf(atomCol.getName(), atomCol.getDataTypeName(), atomCol.getDataTypeName(), atomCol.getLength(), atomCol.getLength(), atomCol));
		}

		return cols.toArray(new ColumnInfo[0]);
	}

}
