package IxriRia;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** The columns of each collection a connection has used, found by sampling once and then kept. */
final class SchemaCache {
	private static final Map<BaseConnection, HashMap<String, TableMetadata>> tables = new WeakHashMap<BaseConnection, HashMap<String, TableMetadata>>();

	private SchemaCache() {
	}

	/** The table's columns; db null is the connection's database. */
	static synchronized TableMetadata getTable(BaseConnection conn, String catalog, String db, String table)
			throws Exception {
		String database = db != null ? db : conn.server.getConfig().database;
		HashMap<String, TableMetadata> known = tables.computeIfAbsent(conn, c -> new HashMap<String, TableMetadata>());
		TableMetadata found = known.get(database + "." + table);
		if (found == null) {
			found = new TableMetadata(new JsonSchemaTable(new ServerContext(conn), catalog).buildPlans(database, table));
			known.put(database + "." + table, found);
		}
		return found;
	}

	/** The names of the collections of the connection's database. */
	static String[] listTables(BaseConnection conn) throws Exception {
		return listTables(conn, null);
	}

	/** The names of the collections of db, sorted; db null is the connection's database. */
	static String[] listTables(BaseConnection conn, String db) throws Exception {
		TableInfo[] infos = new ServerContext(conn).getCatalogStore().getTableInfos(null,
				db != null ? db : conn.server.getConfig().database, null);
		String[] names = new String[infos.length];
		for (int i = 0; i < infos.length; i++) {
			names[i] = infos[i].name;
		}
		Arrays.sort(names);
		return names;
	}
}
