package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver's metadata provider: the schema-file generator over the collections and views that
 * listCollections gives (a collection is a TABLE, a view a VIEW) in the catalog, the database.
 */
class MongoSchemaGenerator extends AbstractSchemaGenerator {
	private final BaseConnection connection;

	MongoSchemaGenerator(BaseConnection connection) {
		super(connection);
		this.connection = connection;
	}

	/** The catalog's one schema: none, as the database has no schemas. */
	@Override
	public SchemaInfo[] getSchemas(String catalogName) throws Exception {
		// One entry with a null schema name.
		return new SchemaInfo[] { new SchemaInfo(catalogName, null) };
	}

	@Override
	public TableInfo[] getTables(String catalogName, String schemaName, String tableName, String[] types)
			throws Exception {
		List<TableInfo> tables = new ArrayList<TableInfo>();
		// The catalog name is passed as both catalog and schema.
		for (TableInfo info : new ServerContext(connection).getCatalogStore().getTableInfos(catalogName, catalogName,
				tableName)) {
			info.catalog = catalogName;
			// Any type other than "view" counts as a TABLE.
			info.type = "view".equals(info.getProperty("type")) ? "VIEW" : "TABLE";
			// Null types keep all; only "TABLE" and "VIEW" can match.
			if (types == null || List.of(types).contains(info.type)) {
				tables.add(info);
			}
		}
		return tables.toArray(new TableInfo[0]);
	}
}
