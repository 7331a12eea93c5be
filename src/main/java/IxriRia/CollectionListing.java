/*
 * Lists a database's collections or its views by asking a CatalogStore for every entry under the
 * schema and keeping those whose type property matches the kind asked for. The setters must run
 * before getTables or getViews, since list reads the connection and schema.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The collections (TABLE) or the views (VIEW) of a database, by the type listCollections gives each. */
class CollectionListing {
	private String catalog;
	private String schema;
	private MongoConnection connection;

	void setCatalog(String catalog) {
		this.catalog = catalog;
	}

	/** The database listed. */
	void setSchema(String schema) {
		this.schema = schema;
	}

	void setConnection(MongoConnection connection) {
		this.connection = connection;
	}

	TableInfo[] getTables() throws Exception {
		return list("collection", "TABLE");
	}

	TableInfo[] getViews() throws Exception {
		return list("view", "VIEW");
	}

	private TableInfo[] list(String kind, String type) throws Exception {
		List<TableInfo> found = new ArrayList<TableInfo>();
		for (TableInfo info : new ServerContext(connection.context).getCatalogStore().getTableInfos(catalog, schema, null)) {
			if (kind.equals(info.getProperty("type"))) {
				// The database name becomes the catalog, as ColumnInfo treats databases.
				info.catalog = schema;
				info.type = type;
				found.add(info);
			}
		}
		return found.toArray(new TableInfo[0]);
	}
}
