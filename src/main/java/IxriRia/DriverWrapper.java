package IxriRia;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;

/** A java.sql.Driver loaded by its class name, for a cache database. */
class DriverWrapper {
	private final Driver driver;

	private DriverWrapper(Driver driver) {
		this.driver = driver;
	}

	/** Loads the class and makes its driver; throws when the class is not there. */
	static DriverWrapper forName(String className) throws Exception {
		// Needs an accessible no-argument constructor; a class that is not a Driver fails with
		// ClassCastException.
		return new DriverWrapper((Driver) Class.forName(className).getDeclaredConstructor().newInstance());
	}

	Connection connect(String url) throws SQLException {
		// No properties are passed. The Driver gives null for a URL it does not take.
		return driver.connect(url, new Properties());
	}
}
