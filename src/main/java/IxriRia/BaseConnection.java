package IxriRia;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * The driver's java.sql.Connection over MongoDB. It holds the connection's properties and the
 * typed settings read from them.
 */
public class BaseConnection implements Connection, DbConnection {

	PropertyStore properties;
	ConnectionSettings settings;
	/** The socket to the server named by Server and Port, or to the replica set member chosen. */
	MongoConnection server;
	/** Chooses the member of Server, Port and ReplicaSet that ReadPreference names; Server:Port is the address. */
	private final ReplicaSetRegistry replicaSets = new ReplicaSetRegistry();
	private String address;
	/** Writes to the file that Logfile names, at the level that Verbosity gives; null without Logfile. */
	private LogWriter logger;
	private boolean closed;
	/** The credentials and tokens the connection keeps; none until one is set. */
	CredentialStore credentialStore;
	/** Writes the schema files that GenerateSchemaFiles asks for; told when the connection is open. */
	private MetadataProvider metadataProvider;
	/** The cache database that AutoCache or Offline use (MariaDbDataAccess); null without them. */
	DataAccessBase cache;

	/** Takes the merged connection properties and connects to the server they name. */
	void open(PropertyStore props) throws SQLException {
		// The properties and settings come first because every later step reads them.
		this.properties = props;
		this.settings = new ConnectionSettings(props);
		// The logger is made before connecting, so a failed connect can still be logged.
		if (!PlatformUtil.isNullOrEmpty(props.get("Logfile"))) {
			// A new file each day: the archive mode 1 of LogFileAppender.
			logger = new LogFileAppender(props.get("Logfile"), settings.getVerbosity(), 1);
		}
		// Port defaults to 27017: Server db1 with no Port gives the address "db1:27017", which
		// keys the replica set entry and is later removed by close.
		address = props.getOrDefault("Server", "") + ":" + PlatformUtil.parseInt(props.get("Port"), 27017);
		// The entry must be registered before findEntry can give it its context.
		replicaSets.register(address, settings);
		replicaSets.findEntry(address).context = this;
		// The cache is made before the server because Offline needs it; a cache driver that is not
		// MariaDB leaves cache null.
		if ((settings.isAutoCache() || settings.isOffline()) && MariaDbDataAccess.isMariaDbDriver(settings.getCacheDriver())) {
			cache = new MariaDbDataAccess(new DataAccessContext(this));
		}
		// Offline with no cache still connects through the replica set.
		try {
			// Offline takes the data from the cache: MongoDB is not connected.
			server = cache != null && settings.isOffline() ? new MongoConnection(this, settings, replicaSets.findEntry(address).config, address)
					: replicaSets.getConnection(address);
		} catch (Exception e) {
			// This is logged at level 0 first, so the failure reaches the log even if the caller
			// drops the exception. 08001 is the SQLSTATE for a connection that could not be made.
			log(LogFileAppender.formatThrowable(e), 0);
			throw new SQLException("Cannot connect to " + address + ": " + PlatformUtil.getMessage(e), "08001", e);
		}
		try {
			// It is made only once server is set, since it is told the connection is open.
			metadataProvider = new MongoSchemaGenerator(this);
			metadataProvider.onConnect();
		} catch (Exception e) {
			throw new SQLException(PlatformUtil.getMessage(e), e);
		}
	}

	/** Writes the line to the connection's log file, when it has one. */
	void log(String message, int level) {
		log(message, level, null, null);
	}

	/** Writes the line tagged with the module and submodule, as [module|submodule]. */
	void log(String message, int level, String module, String submodule) {
		if (logger != null) {
			// The tag is null whenever module is, whatever submodule holds; with both set it reads
			// module|submodule.
			logger.log(level, module == null ? null : module + "|" + submodule, message);
		}
	}

	CredentialStore getCredentialStore() {
		return credentialStore;
	}

	MetadataProvider getMetadataProvider() {
		return metadataProvider;
	}

	boolean getBooleanProperty(String name, boolean def) {
		return PlatformUtil.parseBoolean(properties.get(name), def);
	}

	/** None: one database is the catalog, and it has no schemas. */
	boolean hasCapability(Capability capability, boolean def) {
		return false;
	}

	/** Location: the folder of the schema files. */
	String getLocation() {
		return properties.get("Location");
	}

	/** The name that qualifies the connection's objects: its database. */
	String getQualifier() {
		return properties.get("Database");
	}

	ConnectionSettings getSchemaSettings() {
		return settings;
	}

	/** The error of every JDBC method that the driver does not offer. */
	static SQLException notSupported() {
		return new SQLFeatureNotSupportedException("Not supported.");
	}

	/** The object itself as the interface it implements, for each JDBC class's unwrap. */
	static <T> T unwrap(Object self, Class<T> iface) throws SQLException {
		if (iface.isInstance(self)) {
			return iface.cast(self);
		}
		throw new SQLException("Not a wrapper for " + iface.getName());
	}

	@Override
	public void close() throws SQLException {
		// Removes the entry for this connection's address; isClosed and isValid follow the flag
		// alone.
		closed = true;
		replicaSets.removeEntry(address);
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// The server is not contacted, so the timeout plays no part.
		return !closed;
	}

	@Override
	public Statement createStatement() throws SQLException {
		return new BaseStatement(this);
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		throw notSupported();
	}

	@Override
	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw notSupported();
	}

	@Override
	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return new BasePreparedStatement(this, sql);
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		BasePreparedStatement statement = new BasePreparedStatement(this, sql);
		// The flag is kept on the statement for its generated keys.
		statement.autoGeneratedKeys = autoGeneratedKeys;
		return statement;
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw notSupported();
	}

	@Override
	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw notSupported();
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		throw notSupported();
	}

	@Override
	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		throw notSupported();
	}

	@Override
	public CallableStatement prepareCall(String sql) throws SQLException {
		throw notSupported();
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
		throw notSupported();
	}

	@Override
	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		throw notSupported();
	}

	@Override
	public String nativeSQL(String sql) throws SQLException {
		return sql;
	}

	/**
	 * Every statement commits on its own: this setting is ignored, and commit and rollback do
	 * nothing.
	 */
	@Override
	public void setAutoCommit(boolean autoCommit) throws SQLException {
	}

	@Override
	public boolean getAutoCommit() throws SQLException {
		return true;
	}

	@Override
	public void commit() throws SQLException {
	}

	@Override
	public void rollback() throws SQLException {
	}

	@Override
	public DatabaseMetaData getMetaData() throws SQLException {
		return new BaseDatabaseMetaData(this);
	}

	/** The columns of a collection of the database catalog (null: the connection's), found by sampling. */
	@Override
	public ColumnInfo[] getColumns(String catalog, String schema, String table, ListOptions options) throws Exception {
		// The catalog argument names the database as well; schema and options play no part.
		return SchemaCache.getTable(this, catalog, catalog, table).getColumns();
	}

	@Override
	public void setReadOnly(boolean readOnly) throws SQLException {
	}

	@Override
	public boolean isReadOnly() throws SQLException {
		return false;
	}

	@Override
	public void setCatalog(String catalog) throws SQLException {
	}

	@Override
	public String getCatalog() throws SQLException {
		return properties.get("Database");
	}

	@Override
	public void setTransactionIsolation(int level) throws SQLException {
	}

	@Override
	public int getTransactionIsolation() throws SQLException {
		// This matches supportsTransactionIsolationLevel, which accepts only TRANSACTION_NONE.
		return TRANSACTION_NONE;
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	@Override
	public void clearWarnings() throws SQLException {
	}

	@Override
	public Map<String, Class<?>> getTypeMap() throws SQLException {
		throw notSupported();
	}

	@Override
	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setHoldability(int holdability) throws SQLException {
	}

	@Override
	public int getHoldability() throws SQLException {
		return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public Savepoint setSavepoint() throws SQLException {
		throw notSupported();
	}

	@Override
	public Savepoint setSavepoint(String name) throws SQLException {
		throw notSupported();
	}

	@Override
	public void rollback(Savepoint savepoint) throws SQLException {
		throw notSupported();
	}

	@Override
	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw notSupported();
	}

	@Override
	public Clob createClob() throws SQLException {
		throw notSupported();
	}

	@Override
	public Blob createBlob() throws SQLException {
		throw notSupported();
	}

	@Override
	public NClob createNClob() throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		throw notSupported();
	}

	@Override
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
	}

	@Override
	public void setClientInfo(Properties properties) throws SQLClientInfoException {
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		return null;
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		// A new empty Properties comes back on each call; setClientInfo keeps nothing.
		return new Properties();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw notSupported();
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setSchema(String schema) throws SQLException {
	}

	@Override
	public String getSchema() throws SQLException {
		return null;
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		// Closes at once on the calling thread rather than through the executor.
		close();
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return 0;
	}

	/** What MongoDB's find and count run for the pushdown analysis; the rest the driver evaluates. */
	private static final java.util.List<String> CAPABILITIES = java.util.Arrays.asList("count", "orderby", "limit", "offset");

	public String getProperty(String name) {
		return properties.get(name);
	}

	public void setProperty(String name, String value) {
		properties.put(name, value);
	}

	/** The function catalog the analysis asks whether a name is a function, and an aggregate. */
	public FunctionResolver getFunctionResolver(Object source) {
		return new FunctionResolver(new Database(this));
	}

	public Object getStatementOptions() {
		return null;
	}

	/**
	 * Names must match CAPABILITIES exactly, with case; anything else is evaluated by the driver.
	 */
	public boolean supports(String capability) {
		return CAPABILITIES.contains(capability);
	}

	/**
	 * Every key gives back its default.
	 */
	public boolean getBooleanProperty(CapabilityKey key, boolean dflt) {
		return dflt;
	}

	/** Each comparison of a WHERE is judged on its own (Full), not the whole WHERE left to the driver. */
	public String getStringProperty(CapabilityKey key, String dflt) {
		return key == CapabilityKey.SQLCapabilityCriteria ? QueryCapabilityAnalyzer.FULL : dflt;
	}

	/** A new analyzer of this connection's capabilities for each query. */
	public QueryAnalyzer getQueryAnalyzer() {
		// A new analyzer is made per call, so no state carries from one query to the next.
		QueryCapabilityAnalyzer analyzer = new QueryCapabilityAnalyzer();
		analyzer.setConnection(this);
		return analyzer;
	}

	public ColumnInfo[] getColumns(String catalog, String db, String table) throws Exception {
		// Unlike the four-argument getColumns, the database is given apart from the catalog.
		return SchemaCache.getTable(this, catalog, db, table).getColumns();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Only this class and its supertypes unwrap; there is no wrapped delegate.
		return unwrap(this, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
