/*
 * Tests SQL `SELECT` against seeded `users`, `orders` and `books`: column types, dates, prepared
 * parameters, star expansion, scalar functions, `DISTINCT` and paging, and parse errors. The
 * static `rows` helper turns a result set into `|`-joined strings. `SqlAggregateTest`,
 * `SqlResultsTest` and `SqlWriteTest` reuse it as well.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlSelectTest {

	static MongoTestServer mongo;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(MongoTestServer.users());
		mongo.database("test").getCollection("orders").insertMany(MongoTestServer.orders());
		mongo.database("test").getCollection("books").insertMany(MongoTestServer.books());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	/**
	 * Runs the query, returns its rows as strings from `MongoTestServer.rows`, and closes the
	 * result set on the way out, even when reading fails.
	 */
	static List<String> rows(Statement st, String sql) throws SQLException {
		try (ResultSet rs = st.executeQuery(sql)) {
			return MongoTestServer.rows(rs);
		}
	}

	@Test
	void selectFiltersOrdersAndTypesItsColumns() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// Only Ann (34) and Cid (45) live in Oslo and are over 30. `DESC` puts Cid first.
			ResultSet rs = st.executeQuery("SELECT name, age FROM users WHERE age > 30 AND city = 'Oslo' ORDER BY age DESC");
			ResultSetMetaData md = rs.getMetaData();
			assertEquals(Types.VARCHAR, md.getColumnType(1));
			assertEquals(Types.INTEGER, md.getColumnType(2));
			assertEquals(List.of("Cid|45", "Ann|34"), rows(st, "SELECT name, age FROM users WHERE age > 30 AND city = 'Oslo' ORDER BY age DESC"));
		}
	}

	@Test
	void aDateIsATimestamp() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			ResultSet rs = st.executeQuery("SELECT title, added FROM books WHERE _id = 1");
			assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(2));
			assertTrue(rs.next());
			// `getObject` returns a `java.sql.Timestamp` for a date field, not some other date
			// type.
			assertEquals(Timestamp.from(Instant.parse("2021-05-01T10:00:00Z")), rs.getObject(2));
			assertEquals(Instant.parse("2021-05-01T10:00:00Z"), rs.getTimestamp("added").toInstant());
			rs = st.executeQuery("SELECT MAX(added) FROM books");
			assertTrue(rs.next());
			// `MAX` over dates keeps the timestamp type.
			assertEquals(Instant.parse("2022-07-30T12:30:00Z"), rs.getTimestamp(1).toInstant());
			// `TO_DAYS` counts days. 2007-10-07 gives 733321 (see
			// `expressionsAndScalarFunctions`), and 2021-05-01 lies 4955 days later, giving
			// 738276.
			assertEquals(List.of("738276"), rows(st, "SELECT TO_DAYS(added) FROM books WHERE _id = 1"));
		}
	}

	@Test
	void aPreparedSelectTakesItsValues() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url(""));
				PreparedStatement ps = conn.prepareStatement("SELECT title FROM books WHERE year > ? AND title <> ? ORDER BY year")) {
			// The same prepared statement is run twice with new values. The first pair leaves
			// Solaris and Dune, ordered by year. The second drops only Dune and admits Emma.
			ps.setInt(1, 1900);
			ps.setString(2, "Ubik");
			assertEquals(List.of("Solaris", "Dune"), MongoTestServer.rows(ps.executeQuery()));
			ps.setInt(1, 1000);
			ps.setString(2, "Dune");
			assertTrue(ps.execute());
			assertEquals(List.of("Emma", "Solaris", "Ubik"), MongoTestServer.rows(ps.getResultSet()));
		}
	}

	@Test
	void starGivesTheSampledColumns() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			ResultSetMetaData md = st.executeQuery("SELECT * FROM users").getMetaData();
			List<String> names = new ArrayList<String>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				names.add(md.getColumnLabel(i));
			}
			// `*` lists the fields found by sampling. The nested `addr` fields are flattened into
			// dotted names, while `tags` stays one column.
			assertEquals(List.of("_id", "name", "age", "city", "tags", "addr.zip", "addr.street"), names);
			// A dotted name must be bracket-quoted to select it. The zip comes back as the string
			// `0150`, keeping its leading zero.
			assertEquals(List.of("[\"a\", \"b\"]|0150"), rows(st, "SELECT tags, [addr.zip] FROM users WHERE name = 'Ann'"));
		}
	}

	@Test
	void expressionsAndScalarFunctions() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// `||` joins text, and `age * 2` becomes the double 68.0. `ASCII` gives the code of
			// the first letter, `A`=65. `SCHEMA('users')` gives the database name `test`.
			assertEquals(List.of("Ann!|68.0|65|733321|test"), rows(st,
					"SELECT name || '!', age * 2, ASCII(name), TO_DAYS('2007-10-07'), SCHEMA('users') FROM users WHERE name = 'Ann'"));
			// Dates before 1582-10-15 are refused. The message shows that the date was first
			// completed with a midnight time.
			assertTrue(assertThrows(SQLException.class, () -> rows(st, "SELECT TO_DAYS('1500-01-01') FROM users"))
					.getMessage().startsWith("The parameter '1500-01-01 00:00:00' shouldn't be earlier than 1582-10-15"));
			assertEquals("The function ASCII takes 1 to 1 arguments, not 2.",
					assertThrows(SQLException.class, () -> rows(st, "SELECT ASCII('a', 'b') FROM users")).getMessage());
		}
	}

	@Test
	void distinctLimitAndOffset() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			assertEquals(List.of("Lima", "Oslo", "Rome"), rows(st, "SELECT DISTINCT city FROM users ORDER BY city"));
			// `OFFSET 200` skips the first 200 rows after ordering, and `LIMIT` keeps the next
			// three.
			assertEquals(List.of("200", "201", "202"), rows(st, "SELECT n FROM orders ORDER BY n LIMIT 3 OFFSET 200"));
			// `setMaxRows` caps every later result of this statement. Setting it to 0 lifts the
			// cap again.
			st.setMaxRows(2);
			assertEquals(List.of("Ann", "Bob"), rows(st, "SELECT name FROM users ORDER BY name"));
			st.setMaxRows(0);
			assertEquals(4, rows(st, "SELECT name FROM users ORDER BY name").size());
		}
	}

	@Test
	void parseErrorsAndStatementsThatAreNoQuery() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// The statement is 28 characters long, so position 28 is its end, where a name was
			// still expected.
			assertEquals("Syntax error at position 28: a name expected, but the end of the statement found.",
					assertThrows(SQLException.class, () -> st.executeQuery("SELECT name FROM users WHERE")).getMessage());
			assertEquals("Syntax error at position 0: SELECT, INSERT, UPSERT, UPDATE or DELETE expected, but 'SELEC' found.",
					assertThrows(SQLException.class, () -> st.executeQuery("SELEC 1")).getMessage());
			// `executeQuery` parses the text first and refuses any statement that is not a query,
			// naming its kind.
			assertEquals("executeQuery runs a query; this statement is DELETE.",
					assertThrows(SQLException.class, () -> st.executeQuery("DELETE FROM users")).getMessage());
			// Double quotes and square brackets both quote identifiers.
			assertEquals(List.of("Bob"), rows(st, "SELECT \"name\" FROM [users] WHERE [city] = 'Rome'"));
			// `getText` returns the select list as written. Brackets let a table name contain `$`
			// and dots.
			assertEquals(List.of("index, code, errmsg"),
					List.of(SelectStatement.parse("SELECT index, code, errmsg FROM [$cmd.writeErrors]").getSelectList().getText()));
		}
	}
}
