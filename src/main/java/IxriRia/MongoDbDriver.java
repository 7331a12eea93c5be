/*
 * Registers itself with DriverManager when the class loads, and opens a ConnectionWrapper from the
 * URL's pairs merged with the given Properties. getPropertyInfo reads the flat connection property
 * table, ROW strings per property, and reports the properties it marks, each valued from the
 * caller or the table's default.
 */
package IxriRia;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * The JDBC driver. URLs begin with jdbc:mongodb: and go on with Name=Value; pairs, the names
 * those of the connection property table, in any case.
 */
public class MongoDbDriver implements Driver {

	static final String URL_PREFIX = "jdbc:mongodb:";

	/** Each row of the property table holds this many strings. */
	private static final int ROW = 19;

	static {
		try {
			DriverManager.registerDriver(new MongoDbDriver());
		} catch (SQLException e) {
			// A failed registration fails the class's initialization instead of passing unnoticed.
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(URL_PREFIX);
	}

	/** The URL's properties, then those given, in one store. */
	static PropertyStore parse(String url, Properties info) {
		PropertyStore props = new PropertyStore();
		// Each semicolon-separated pair splits at its first '='; a pair with no '=' or an empty
		// name is skipped, so "Server=h;x;=y" keeps only Server.
		for (String pair : PlatformUtil.split(url.substring(URL_PREFIX.length()), ";")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				props.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
			}
		}
		if (info != null) {
			for (String name : info.stringPropertyNames()) {
				props.put(name, info.getProperty(name));
			}
		}
		return props;
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			// A URL meant for another driver gives null, as JDBC expects, so DriverManager can try
			// the next driver.
			return null;
		}
		ConnectionWrapper conn = new ConnectionWrapper();
		conn.open(parse(url, info));
		return conn;
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		// A URL this driver does not take is read as the bare prefix, so only info supplies
		// values.
		PropertyStore given = parse(acceptsURL(url) ? url : URL_PREFIX, info);
		String[] table = new MongoDbConnectionProperties4().getConnectionProperties();
		ArrayList<DriverPropertyInfo> result = new ArrayList<DriverPropertyInfo>();
		for (int i = 0; i < table.length; i += ROW) {
			// Cell 8 marks whether the property is listed; cells 0, 3, 4, 5 and 6 hold its name,
			// default, comma-separated choices, description and whether it is required.
			if (!"true".equals(table[i + 8])) {
				continue;
			}
			DriverPropertyInfo p = new DriverPropertyInfo(table[i], given.getOrDefault(table[i], table[i + 3]));
			p.description = table[i + 5];
			p.required = "true".equals(table[i + 6]);
			// An empty choices cell leaves choices null.
			if (table[i + 4].length() > 0) {
				p.choices = PlatformUtil.split(table[i + 4], ",");
			}
			result.add(p);
		}
		return result.toArray(new DriverPropertyInfo[0]);
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException("Not supported.");
	}
}
