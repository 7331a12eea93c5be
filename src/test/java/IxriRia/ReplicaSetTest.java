/*
 * Starts three MongoTestServer members of replica set rs0, whose hello documents name A as the
 * primary and tag B and C by dc. It then checks through JDBC which member answers for each
 * ReadPreference and ReadPreferenceTags value. Each member's who collection holds only its own
 * letter, so the name a query returns identifies the chosen member. Ports free1 and free2 have no
 * listener and act as members that fail the probe. The tests also cover the log lines and the
 * connect error when no member answers.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import de.bwaldvogel.mongo.bson.Document;

/** A primary A and the secondaries B {dc: sf} and C {dc: ny}; each holds who {name: its letter}. */
class ReplicaSetTest {

	static MongoTestServer a, b, c;
	/** Ports where nothing listens. */
	static int free1, free2;

	@BeforeAll
	static void start() throws Exception {
		Document[] members = { new Document("isWritablePrimary", true).append("secondary", false),
				new Document("isWritablePrimary", false).append("secondary", true).append("tags", new Document("dc", "sf")),
				new Document("isWritablePrimary", false).append("secondary", true).append("tags", new Document("dc", "ny")) };
		a = new MongoTestServer(members[0]);
		b = new MongoTestServer(members[1]);
		c = new MongoTestServer(members[2]);
		MongoTestServer[] servers = { a, b, c };
		for (int i = 0; i < 3; i++) {
			// Every member's document lists all three ports, so these fields are added only after
			// all three servers exist.
			members[i].append("setName", "rs0").append("primary", "127.0.0.1:" + a.port).append("hosts",
					List.of("127.0.0.1:" + a.port, "127.0.0.1:" + b.port, "127.0.0.1:" + c.port));
			// "ABC".charAt(i) gives A, B and C for i = 0, 1 and 2.
			servers[i].database("test").getCollection("who").insertOne(MongoTestServer.doc("{name: '" + "ABC".charAt(i) + "'}"));
		}
		// Both sockets close on leaving the try block, so afterwards nothing listens on free1 or
		// free2.
		try (ServerSocket s1 = new ServerSocket(0); ServerSocket s2 = new ServerSocket(0)) {
			free1 = s1.getLocalPort();
			free2 = s2.getLocalPort();
		}
	}

	@AfterAll
	static void stop() {
		a.close();
		b.close();
		c.close();
	}

	/** Server is the first port, ReplicaSet is A and the second port. */
	private static String url(int server, int other) {
		// For example, url(b.port, c.port) puts B in Server and A and C in ReplicaSet, so all
		// three members are named.
		return "jdbc:mongodb:Server=127.0.0.1;Port=" + server + ";ReplicaSet=127.0.0.1:" + a.port + ",127.0.0.1:" + other
				+ ";QueryPassthrough=true;";
	}

	/** The name of the member that answers db.who.find({}); tags go as a property, since they hold ';'. */
	private static String who(int server, int other, String preference, String tags) throws SQLException {
		Properties info = new Properties();
		info.setProperty("ReadPreference", preference);
		info.setProperty("ReadPreferenceTags", tags);
		try (Connection conn = DriverManager.getConnection(url(server, other) + "Database=test;", info);
				Statement st = conn.createStatement()) {
			ResultSet rs = st.executeQuery("db.who.find({})");
			assertTrue(rs.next());
			return rs.getString("name");
		}
	}

	@Test
	void readPreferenceChoosesTheMember() throws Exception {
		// An empty preference, primaryPreferred and nearest are expected to reach A; secondary and
		// secondaryPreferred reach B.
		assertEquals("A", who(b.port, c.port, "", ""));
		assertEquals("B", who(b.port, c.port, "SECONDARY", ""));
		assertEquals("B", who(b.port, c.port, "secondaryPreferred", ""));
		assertEquals("A", who(b.port, c.port, "primaryPreferred", ""));
		assertEquals("A", who(b.port, c.port, "nearest", ""));

		// Server and the other host do not answer, so only A is left, and secondaryPreferred falls
		// back to the primary.
		assertEquals("A", who(free1, free2, "secondaryPreferred", ""));
		// An SRV Server answers no probe; A and B answer after it, and the primary A is chosen.
		try (Connection conn = DriverManager.getConnection(url(free1, b.port).replace("Server=", "Server=mongodb+srv://")
				+ "Database=test;"); Statement st = conn.createStatement()) {
			ResultSet rs = st.executeQuery("db.who.find({})");
			assertTrue(rs.next());
			assertEquals("A", rs.getString("name"));
		}
		// With the same unreachable hosts, plain secondary has nothing to fall back on and the
		// connect fails.
		SQLException e = assertThrows(SQLException.class, () -> who(free1, free2, "secondary", ""));
		assertTrue(e.getMessage().endsWith("No secondary members of the replica set could be found."), e.getMessage());
	}

	@Test
	void sqlReadsTheSecondaryItChose() throws Exception {
		// Without QueryPassthrough the SQL engine runs both queries; the tag dc:ny leaves only C,
		// so the row and the count both come from C.
		try (Connection conn = DriverManager.getConnection(url(b.port, c.port).replace("QueryPassthrough=true;", "")
				+ "Database=test;ReadPreference=secondary;ReadPreferenceTags=dc:ny;"); Statement st = conn.createStatement()) {
			assertEquals(List.of("C"), SqlSelectTest.rows(st, "SELECT name FROM who"));
			assertEquals(List.of("1"), SqlSelectTest.rows(st, "SELECT COUNT(*) FROM who WHERE name = 'C'"));
		}
	}

	@Test
	void readPreferenceTagSetsAreTriedInOrder() throws Exception {
		// Tag sets split by ';' are tried in order: dc:tokyo matches nothing, so dc:sf gives B,
		// and a trailing empty set is expected to accept B as well.
		assertEquals("C", who(b.port, c.port, "secondary", "dc:ny"));
		assertEquals("B", who(b.port, c.port, "secondary", "dc:tokyo;dc:sf"));
		assertEquals("B", who(b.port, c.port, "secondary", "dc:tokyo;"));
		// A lone dc:tokyo set has no later set to fall back to, so no secondary qualifies.
		SQLException e = assertThrows(SQLException.class,
				() -> who(b.port, c.port, "secondary", "dc:tokyo"));
		assertTrue(e.getMessage().endsWith("No secondary members of the replica set could be found."), e.getMessage());
	}

	@Test
	void theLogNamesSkippedAndSelectedMembersAndWithNoneListeningTheConnectFails(@TempDir Path dir) throws Exception {
		String logfile = dir.resolve("driver.log").toString();
		// The probe of Server free1 fails and is logged, and dc:ny selects C; Verbosity=2 writes
		// these lines.
		DriverManager.getConnection(url(free1, c.port) + "ReadPreference=secondary;ReadPreferenceTags=dc:ny;Logfile="
				+ logfile + ";Verbosity=2").close();
		// The log is read back from the archive file name that buildArchiveName gives for index 1.
		String log = Files.readString(Path.of(LogFileAppender.buildArchiveName(logfile, 1)));
		assertTrue(log.matches("(?s).*\tFailed to get hello response from 127\\.0\\.0\\.1:" + free1 + ", [^\n]+\\.\\R.*"), log);
		assertTrue(log.contains("\tReplica selected member, 127.0.0.1:" + c.port + "."), log);
		assertTrue(log.contains("\tConnecting to 127.0.0.1:" + c.port + "."), log);

		// Both ports are empty, so a preference that may fall back and primary alike fail with SQL
		// state 08001 and a ConnectException as cause.
		for (String preference : new String[] { "secondaryPreferred", "primary" }) {
			SQLException e = assertThrows(SQLException.class, () -> DriverManager.getConnection("jdbc:mongodb:Server=127.0.0.1;Port="
					+ free1 + ";ReplicaSet=127.0.0.1:" + free2 + ";ReadPreference=" + preference));
			assertEquals("08001", e.getSQLState());
			assertInstanceOf(ConnectException.class, e.getCause(), preference);
		}
	}
}
