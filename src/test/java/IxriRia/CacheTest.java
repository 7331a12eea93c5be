package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.Test;

/** AutoCache and Offline against MariaDB on 127.0.0.1:3307 (database cache), as .ci/run starts it. */
class CacheTest {
	static final String MARIADB = "jdbc:mariadb://127.0.0.1:3307/cache?user=root";
	static final String CACHE = "CacheDriver=org.mariadb.jdbc.Driver;CacheConnection=" + MARIADB + ";";

	/** The stand-in with users ann and bob, and the cache without a users table. */
	static MongoTestServer seed() throws SQLException {
		MongoTestServer mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(List.of(
				MongoTestServer.doc("{_id: 1, name: 'ann', age: 31}"), MongoTestServer.doc("{_id: 2, name: 'bob', age: 25}")));
		try (Connection maria = DriverManager.getConnection(MARIADB); Statement m = maria.createStatement()) {
			m.execute("DROP TABLE IF EXISTS users");
		}
		return mongo;
	}

	static List<String> select(MongoTestServer mongo, String more, String sql) throws SQLException {
		try (Connection conn = DriverManager.getConnection(mongo.url(more)); Statement st = conn.createStatement()) {
			return SqlSelectTest.rows(st, sql);
		}
	}

	@Test
	void autoCacheKeepsTheRowsOfASelectByKey() throws Exception {
		try (MongoTestServer mongo = seed();
				Connection maria = DriverManager.getConnection(MARIADB);
				Statement m = maria.createStatement()) {
			for (int run = 0; run < 2; run++) {
				assertEquals(List.of("1|ann|31", "2|bob|25"), select(mongo, "AutoCache=true;" + CACHE, "SELECT * FROM users"));
			}
			assertEquals(List.of("1|ann|31", "2|bob|25"), SqlSelectTest.rows(m, "SELECT _id, name, age FROM users ORDER BY _id"));

			SQLException e = assertThrows(SQLException.class, () -> select(mongo,
					"AutoCache=true;" + CACHE.replace(":3307", ":1"), "SELECT * FROM users"));
			assertTrue(e.getMessage().contains("127.0.0.1:1"), e.getMessage());
		}
	}

	@Test
	void aDateIsCachedAsADatetime() throws Exception {
		try (MongoTestServer mongo = seed();
				Connection maria = DriverManager.getConnection(MARIADB);
				Statement m = maria.createStatement()) {
			m.execute("DROP TABLE IF EXISTS books");
			mongo.database("test").getCollection("books").insertMany(MongoTestServer.books());
			assertEquals(4, select(mongo, "AutoCache=true;" + CACHE, "SELECT * FROM books").size());
			assertEquals(List.of("Dune", "Ubik"), SqlSelectTest.rows(m, "SELECT title FROM books WHERE added > '2021-01-01' ORDER BY added"));

			try (Connection conn = DriverManager.getConnection(mongo.url("Offline=true;" + CACHE));
					Statement st = conn.createStatement()) {
				ResultSet rs = st.executeQuery("SELECT title, added FROM books WHERE added > '2021-01-01' ORDER BY added");
				assertTrue(rs.next());
				assertEquals("Dune", rs.getString(1));
				assertEquals(Instant.parse("2021-05-01T10:00:00Z"), ((Timestamp) rs.getObject(2)).toInstant());
				assertTrue(rs.next());
				assertEquals("Ubik", rs.getString(1));
				assertFalse(rs.next());
			}
		}
	}

	@Test
	void offlineReadsTheCachedRowsAndWhereStillFilters() throws Exception {
		try (MongoTestServer mongo = seed()) {
			select(mongo, "AutoCache=true;" + CACHE, "SELECT * FROM users");
			mongo.database("test").getCollection("users").insertOne(MongoTestServer.doc("{_id: 3, name: 'cy', age: 40}"));

			assertEquals(List.of("ann"), select(mongo, "Offline=true;" + CACHE, "SELECT name FROM users WHERE age > 30"));
			assertEquals(List.of("ann", "cy"), select(mongo, "", "SELECT name FROM users WHERE age > 30"));
			// Offline needs no MongoDB: the columns and rows come from the cache.
			mongo.server.shutdownNow();
			assertEquals(List.of("ann|31"), select(mongo, "Offline=true;" + CACHE, "SELECT name, age FROM users WHERE age > 30"));
			SQLException e = assertThrows(SQLException.class, () -> select(mongo, "Offline=true;" + CACHE, "SELECT * FROM orders"));
			assertTrue(e.getMessage().contains("The table 'orders' is not in the cache."), e.getMessage());
		}
	}
}
