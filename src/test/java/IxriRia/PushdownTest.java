package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Each check pairs the rows with the last command on database test, to show what went to MongoDB
 * and what the driver did itself.
 */
class PushdownTest {

	static MongoTestServer mongo;
	static Connection conn;
	static Statement st;

	@BeforeAll
	static void seed() throws Exception {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(MongoTestServer.users());
		mongo.database("test").getCollection("t").insertMany(MongoTestServer.t());
		mongo.database("test").getCollection("books").insertMany(MongoTestServer.books());
		conn = DriverManager.getConnection(mongo.url(""));
		st = conn.createStatement();
	}

	@AfterAll
	static void stop() throws Exception {
		conn.close();
		mongo.close();
	}

	/** The rows of the query, and the command on users that reached the stand-in. */
	static String run(String sql) throws Exception {
		// Cleared first, so only this query's commands are seen.
		MongoStandIn.commands.clear();
		String rows = String.join(",", SqlSelectTest.rows(st, sql));
		// reduce keeps the last matching command, or "" if none matched.
		String sent = MongoStandIn.commands.stream().filter(c -> c.contains("\"$db\" : \"test\"")).reduce("", (a, b) -> b);
		return rows + " <- " + sent;
	}

	@Test
	void whereGoesWithTheFindWhereMongoDbCanRunIt() throws Exception {
		// Both conditions go into the filter, under $and.
		assertEquals("Ann,Cid <- find {\"find\" : \"users\", \"filter\" : {\"$and\" : [ { \"age\" : { \"$gt\" : 30 } }, "
				+ "{ \"city\" : { \"$eq\" : \"Oslo\" } } ]}, \"$db\" : \"test\"}",
				run("SELECT name FROM users WHERE age > 30 AND city = 'Oslo'"));
		// LIKE goes only on a VARCHAR column: age is INTEGER, so the driver filters it.
		assertTrue(run("SELECT name FROM users WHERE name LIKE 'A%'").matches("Ann <- .*\"filter\".*\\$regex.*"));
		assertEquals("Ann,Dee <- find {\"find\" : \"users\", \"$db\" : \"test\"}", run("SELECT name FROM users WHERE age LIKE '3%'"));
		// NOT is pushed inward first; NOT LIKE has no inverse and stays in the driver.
		assertEquals("Bob,Dee <- find {\"find\" : \"users\", \"filter\" : {\"$and\" : [ { \"city\" : { \"$nin\" : [ \"Oslo\", null ] } }, "
				+ "{ \"age\" : { \"$lte\" : 40 } } ]}, \"$db\" : \"test\"}",
				run("SELECT name FROM users WHERE NOT (city = 'Oslo' OR age > 40)"));
		assertEquals("Bob,Cid,Dee <- find {\"find\" : \"users\", \"$db\" : \"test\"}", run("SELECT name FROM users WHERE NOT (name LIKE 'A%')"));
	}

	@Test
	void countSortLimitAndSkip() throws Exception {
		assertEquals("2 <- count {\"count\" : \"users\", \"query\" : {\"$and\" : [ { \"city\" : { \"$eq\" : \"Oslo\" } } ]}, \"$db\" : \"test\"}",
				run("SELECT COUNT(*) AS n FROM users WHERE city = 'Oslo'"));
		ResultSet rs = st.executeQuery("SELECT COUNT(*) AS n FROM users WHERE city = 'Oslo'");
		assertEquals("n", rs.getMetaData().getColumnLabel(1));
		// The label and type come from the SELECT, not from the count reply.
		assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(1));
		// ORDER BY, LIMIT and OFFSET all go with the find.
		assertTrue(run("SELECT name FROM users WHERE age > 20 ORDER BY name LIMIT 2 OFFSET 1")
				.matches("Bob,Cid <- .*\"sort\" : \\{\"name\" : 1}, \"limit\" : 2, \"skip\" : 1.*"));
		// A WHERE partly in the driver keeps LIMIT there, after it.
		assertEquals("Ann <- find {\"find\" : \"users\", \"sort\" : {\"name\" : 1}, \"$db\" : \"test\"}",
				run("SELECT name FROM users WHERE age LIKE '3%' ORDER BY name LIMIT 1"));
		// LIMIT 0, which MongoDB would take for no limit, stays in the driver.
		assertEquals(" <- find {\"find\" : \"books\", \"$db\" : \"test\"}", run("SELECT title FROM books LIMIT 0"));
		// MongoDB's own collections are not read through the analysis: None keeps all in the driver.
		assertEquals(" <- find {\"find\" : \"system.users\", \"$db\" : \"test\"}",
				run("SELECT name FROM [system.users] WHERE age > 20 ORDER BY name LIMIT 2"));
	}

	@Test
	void aLiteralIsComparedInItsColumnsType() throws Exception {
		// MongoDB compares a string with a date, a boolean or a number as unequal: each is sent as its column's value.
		assertTrue(run("SELECT title FROM books WHERE added > '2021-01-01' ORDER BY added")
				.matches("Dune,Ubik <- .*\\{ \"added\" : \\{ \"\\$gt\" : \"2021-01-01T00:00:00Z\" } }.*"));
		// The text 'true' goes as a boolean, since avail holds booleans.
		assertTrue(run("SELECT title FROM books WHERE avail = 'true' ORDER BY title").matches("Dune,Ubik <- .*\\{ \"\\$eq\" : true }.*"));
		// The number goes as the double 1965.0; MongoDB compares numbers by value, so it still
		// matches the int 1965.
		assertTrue(run("SELECT title FROM books WHERE year = '1965'").matches("Dune <- .*\\{ \"\\$eq\" : 1965.0 }.*"));
		// A text that is none of the type stays in the driver, which compares a date or a number by value too.
		assertEquals(" <- find {\"find\" : \"books\", \"$db\" : \"test\"}", run("SELECT title FROM books WHERE avail = 'yes'"));
		// Each branch is decided in the driver: a date text with minutes only, a number text, and
		// title + 0, which matches no row yet must not fail the query.
		assertEquals(List.of("Dune", "Ubik"),
				SqlSelectTest.rows(st, "SELECT title FROM books WHERE added = '2021-05-01 10:00' OR year > '1966' OR title + 0 = 1"));
		try (PreparedStatement ps = conn.prepareStatement("SELECT title FROM books WHERE added > ? ORDER BY added")) {
			// A Timestamp parameter is compared as a date, like the text literal above.
			ps.setTimestamp(1, Timestamp.from(Instant.parse("2021-01-01T00:00:00Z")));
			assertEquals(List.of("Dune", "Ubik"), MongoTestServer.rows(ps.executeQuery()));
		}
	}

	@Test
	void aComparisonWithNullAndHavingStayInTheDriver() throws Exception {
		// MongoDB matches a missing field with null; in SQL a comparison with NULL is never true.
		assertEquals("0 <- find {\"find\" : \"t\", \"$db\" : \"test\"}", run("SELECT COUNT(*) FROM t WHERE v = NULL"));
		// IN with NULL stays in the driver, so LIMIT stays there too; only ORDER BY goes with the
		// find, and only v = 4 matches, _id 3.
		assertEquals("3 <- find {\"find\" : \"t\", \"sort\" : {\"_id\" : -1}, \"$db\" : \"test\"}",
				run("SELECT _id FROM t WHERE v IN (NULL, 4) ORDER BY _id DESC LIMIT 1"));
		// v <> NULL is never true, and NOT IN with a NULL in its list is never true, so no row
		// comes back.
		assertEquals("", String.join(",", SqlSelectTest.rows(st, "SELECT _id FROM t WHERE v <> NULL OR v NOT IN (NULL, 4)")));
		// IS NULL is pushed as $eq null, which also matches _id 4, where v is missing.
		assertTrue(run("SELECT _id FROM t WHERE v IS NULL").matches("4 <- .*\\{ \"v\" : \\{ \"\\$eq\" : null } }.*"));
		// HAVING stays in the driver: the find has no filter, and 4 users are not more than 10, so
		// no row.
		assertEquals(" <- find {\"find\" : \"users\", \"$db\" : \"test\"}", run("SELECT COUNT(*) FROM users HAVING COUNT(*) > 10"));
	}

	@Test
	void notOverAnOperatorWithoutInverseKeepsItsNot() throws Exception {
		SelectStatement select = SelectStatement.parse("SELECT name FROM users");
		// CUSTOM has no inverse, so the rewriter keeps the NOT around it.
		select.where = new NotCondition(new Comparison(new ColumnReference(null, "a"), ComparisonOperator.CUSTOM, new ColumnReference(null, "b")));
		new NotPushdownRewriter().rewrite(select);
		assertEquals("NOT a CUSTOM b", select.getWhere().toString());
	}
}
