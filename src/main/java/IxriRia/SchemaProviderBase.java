package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * A source of a database's tables, views and columns other than sampling; SchemaProvider asks the
 * server for them. Its columns are typed as sampled ones are (TableAnalyzer).
 */
abstract class SchemaProviderBase {
	/** The database the provider was made for. */
	protected final String catalog;
	protected final MongoConnection connection;
	protected final ServerConfig config;

	SchemaProviderBase(ServerContext context, String dbName) throws Exception {
		// catalog holds dbName.
		this.catalog = dbName;
		// This is the server's connection, taken from the context's connection.
		this.connection = context.connection.server;
		this.config = connection.getConfig();
	}

	public abstract TableInfo[] listTables(String schemaName) throws Exception;

	protected abstract TableInfo[] listViews(String schemaName) throws Exception;

	protected abstract ColumnInfo[] getSchemaInfo(String dbName, String collectionName) throws Exception;

	protected abstract ColumnInfo[] getCollectionSchema(String dbName, Object statement) throws Exception;

	/** One column per analysed column, in order, as TableAnalyzer.createPlans makes them. */
	List<ColumnInfo> buildColumns(AnalyzedTable table, String catalog, String db, MongoConnection conn) {
		ServerContext server = new ServerContext(conn.context);
		List<ColumnInfo> columns = new ArrayList<ColumnInfo>();
		for (AnalyzedColumn column : table.columns) {
			// Ordinals follow list position, 0, 1, 2...; the catalog and db parameters are used,
			// not the fields.
			columns.add(TableAnalyzer.planFactory.createPlan(columns.size(), catalog, db, table.name, column, server));
		}
		return columns;
	}
}
