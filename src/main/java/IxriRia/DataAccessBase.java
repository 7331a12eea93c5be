package IxriRia;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * A cache database of the connection (AutoCache, Offline): it keeps the rows of the tables that a
 * SELECT read, and gives them back in place of MongoDB's. Writes and reads go to the back-end
 * that setDataAccess gave it.
 */
abstract class DataAccessBase {
	protected final DataAccessContext context;
	private JdbcDataAccess dataAccess;

	DataAccessBase(DataAccessContext context) {
		this.context = context;
	}

	void setDataAccess(JdbcDataAccess dataAccess) {
		this.dataAccess = dataAccess;
	}

	public abstract String getName();

	protected abstract DriverWrapper createDriver(String url, String user, HashMap<String, String> properties)
			throws Exception;

	protected abstract MetadataProvider getMetadataProvider();

	protected abstract String executeMethod(HashMap<String, String> args) throws Exception;

	/**
	 * The rows of a SELECT's table: with Offline the cache's; otherwise those that live reads,
	 * which with AutoCache are written to the cache too.
	 */
	static List<Object[]> readRows(BaseConnection connection, String table, ColumnInfo[] columns,
			Callable<List<Object[]>> live) throws Exception {
		DataAccessBase cache = connection.cache;
		// Without a cache database every read is live.
		if (cache == null) {
			return live.call();
		}
		if (connection.settings.isOffline()) {
			// Offline never calls live, so nothing goes to the server. setDataAccess must have run
			// first.
			return cache.dataAccess.read(table, columns);
		}
		List<Object[]> rows = live.call();
		// Written only after the live read succeeded; if live throws, the cache is left unchanged.
		cache.dataAccess.write(table, columns, rows);
		return rows;
	}
}
