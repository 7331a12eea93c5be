package IxriRia;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** The columns of each collection a connection has used, read from its schema file, the cache (Offline) or found by sampling, once, and then kept. */
final class SchemaCache {
	/**
	 * Weak keys: a connection's tables go once the connection is no longer reachable. Access goes
	 * through the synchronized getTable.
	 */
	private static final Map<BaseConnection, HashMap<String, TableMetadata>> tables = new WeakHashMap<BaseConnection, HashMap<String, TableMetadata>>();

	private SchemaCache() {
	}

	/** The table's columns, or a system table's, from its schema file in Location if it has one; db null is the connection's database. */
	static synchronized TableMetadata getTable(BaseConnection conn, String catalog, String db, String table)
			throws Exception {
		// System tables are answered first and never cached.
		SystemTable system = SystemTable.forName(table);
		if (system != null) {
			return system.getTableMetadata();
		}
		String database = db != null ? db : conn.server.getConfig().database;
		HashMap<String, TableMetadata> known = tables.computeIfAbsent(conn, c -> new HashMap<String, TableMetadata>());
		// Keyed by "database.table", case as given, so "db.Orders" and "db.orders" are separate
		// entries.
		TableMetadata found = known.get(database + "." + table);
		if (found == null) {
			String location = conn.getLocation();
			SchemaProvider provider = getProvider(conn, database);
			// Sources in order: the schema file in Location, then the offline cache, then the
			// server (SQLEngine=SQL), then sampling; only the first that applies is used.
			found = new TableMetadata(getSchemaSource(location, null, table) == SchemaSource.FROM_SCRIPTINFO
					? readSchemaFile(PlatformUtil.combinePath(location, table + ".rsd"))
					: conn.cache != null && conn.settings.isOffline() ? conn.cache.getMetadataProvider().getResultColumns(null, null, table, null)
					: provider != null ? provider.getSchemaInfo(database, table)
					: new JsonSchemaTable(new ServerContext(conn), catalog).buildPlans(database, table));
			// Cached only after a lookup succeeds; one that throws stores nothing, so the next
			// call tries again.
			known.put(database + "." + table, found);
		}
		return found;
	}

	/** With SQLEngine=SQL (NoSQL by default) the server gives the schemas of db: its SchemaProvider; else null. */
	static SchemaProvider getProvider(BaseConnection conn, String db) throws Exception {
		// A new provider for each call; SQLEngine is compared in any case.
		return "SQL".equalsIgnoreCase(conn.getProperty("SQLEngine")) ? new SchemaProvider(new ServerContext(conn), db) : null;
	}

	/** FROM_SCRIPTINFO when the folder (Location) holds the table's schema file, else FROM_SERVER. */
	static SchemaSource getSchemaSource(String location, ScriptEngine.Resolver resolver, String table) {
		// The resolver is not read. A null Location, or a path that is not a regular file, gives
		// FROM_SERVER.
		return location != null && new File(PlatformUtil.combinePath(location, table + ".rsd")).isFile()
				? SchemaSource.FROM_SCRIPTINFO
				: SchemaSource.FROM_SERVER;
	}

	/** The columns a schema file defines: the file runs, and its info element is the table. */
	private static ColumnInfo[] readSchemaFile(String file) throws Exception {
		RsbScriptParser script = new RsbScriptParser(file);
		script.load();
		ScriptContext context = new ScriptContext();
		script.execute(context);
		// The file must run an info element, which sets the _info item.
		return ((SchemaNode) context.getItem("_info").value).columns;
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
		// Natural String order, so uppercase names sort before lowercase.
		Arrays.sort(names);
		return names;
	}
}
