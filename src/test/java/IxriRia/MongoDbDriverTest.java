/*
 * Checks the MongoDbDriver both through DriverManager and directly. Properties passed to
 * getConnection are merged with those in the URL, and keys match ignoring case. getPropertyInfo
 * lists 88 rows with defaults, choices and a required flag, takes values from the URL where they
 * are given, and leaves out UID. connect returns null for another driver's URL.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.util.Arrays;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class MongoDbDriverTest {

	private static DriverPropertyInfo find(DriverPropertyInfo[] infos, String name) {
		return Arrays.stream(infos).filter(p -> p.name.equals(name)).findFirst().orElse(null);
	}

	@Test
	void driverManagerFindsTheDriverAndMergesProperties() throws Exception {
		Properties info = new Properties();
		// Lower-case keys, both in these Properties and in the URL, still reach the connection's
		// settings.
		info.setProperty("verbosity", "3");
		try (MongoTestServer mongo = new MongoTestServer();
				Connection conn = DriverManager.getConnection(mongo.url("querypassthrough=True"), info)) {
			BaseConnection base = conn.unwrap(BaseConnection.class);
			assertEquals("test", base.properties.get("database"));
			assertTrue(base.settings.isQueryPassthrough());
			assertEquals(3, base.settings.getVerbosity());
			assertEquals("MongoDB", conn.getMetaData().getDatabaseProductName());
		}
	}

	@Test
	void propertyInfoListsVisibleRowsWithDefaultsAndGivenValues() throws Exception {
		DriverPropertyInfo[] infos = new MongoDbDriver().getPropertyInfo("jdbc:mongodb:Database=test", new Properties());
		// The list holds 88 visible rows; UID is not among them.
		assertEquals(88, infos.length);
		DriverPropertyInfo auth = find(infos, "AuthScheme");
		assertEquals("NONE", auth.value);
		assertEquals(Arrays.asList("GSSAPI", "MONGODB-CR", "X509", "SCRAM-SHA-1", "NONE", "SCRAM-SHA-256", "PLAIN"), Arrays.asList(auth.choices));
		DriverPropertyInfo port = find(infos, "Port");
		assertEquals("27017", port.value);
		assertTrue(port.required);
		assertEquals("test", find(infos, "Database").value);
		assertNull(find(infos, "UID"));

		// A lower-case key followed by a trailing semicolon still sets Port's value.
		infos = new MongoDbDriver().getPropertyInfo("jdbc:mongodb:port=27999;", new Properties());
		assertEquals("27999", find(infos, "Port").value);
	}

	@Test
	void anotherDriversUrlGetsNull() throws Exception {
		// Under JDBC, returning null instead of throwing lets DriverManager go on to its other
		// drivers.
		assertNull(new MongoDbDriver().connect("jdbc:postgresql://localhost/test", new Properties()));
	}
}
