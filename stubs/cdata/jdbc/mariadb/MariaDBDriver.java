package cdata.jdbc.mariadb;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Stand-in for the driver class that MariaDbDataAccess loads by name, which no registry serves:
 * not a driver of its own, it hands every call to MariaDB Connector/J (org.mariadb.jdbc.Driver).
 */
public class MariaDBDriver implements Driver {
	/**
	 * Unlike a JDBC driver, this class never registers itself with DriverManager.
	 */
	private final Driver target = new org.mariadb.jdbc.Driver();

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		return target.connect(url, info);
	}

	@Override
	public boolean acceptsURL(String url) throws SQLException {
		return target.acceptsURL(url);
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) throws SQLException {
		return target.getPropertyInfo(url, info);
	}

	@Override
	public int getMajorVersion() {
		return target.getMajorVersion();
	}

	@Override
	public int getMinorVersion() {
		return target.getMinorVersion();
	}

	@Override
	public boolean jdbcCompliant() {
		return target.jdbcCompliant();
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return target.getParentLogger();
	}
}
