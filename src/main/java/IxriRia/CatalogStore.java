package IxriRia;

import java.util.ArrayList;

/**
 * The collections of a database as listCollections gives them. A collection whose validator
 * holds a $jsonSchema keeps the validator's JSON text under the property ____$JSONSCHEMA.
 */
final class CatalogStore {
	private final ServerContext server;

	CatalogStore(ServerContext server) {
		this.server = server;
	}

	/** The collections of db named table, or all of them when table is null. */
	TableInfo[] getTableInfos(String catalog, String db, String table) throws Exception {
		BaseConnection conn = server.connection;
		String[] columns = { "name", "validator" };
		JsonResultBuilder builder = new JsonResultBuilder(conn, conn.settings,
				PathTree.buildAll(columns, new String[] { "name", "options.validator" }), new StringCache());
		final ArrayList<TableInfo> infos = new ArrayList<TableInfo>();
		builder.rowListener = row -> {
			if (table == null || table.equals(row[0])) {
				TableInfo info = new TableInfo((String) row[0]);
				if (row[1] != null && row[1].toString().contains("\"$jsonSchema\"")) {
					info.properties.put("____$JSONSCHEMA", row[1].toString());
				}
				infos.add(info);
			}
		};
		CursorBatchReader reader = new CursorBatchReader(conn.server,
				WireMessages.buildListCollectionsCommand(4, db, null, null, true));
		while (reader.fetchNextBatch()) {
			reader.bindParameters(builder, null);
		}
		return infos.toArray(new TableInfo[0]);
	}
}
