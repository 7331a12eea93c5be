/*
 * Tests what a statement reports after it runs: generated keys of inserts and batches, the write
 * errors in the `LastResultInfo` table, and stepping through the results of several `;`-separated
 * commands. It also uses `ParamBuilder` and `ArrayCursor` directly, without SQL. Each test writes,
 * so `users` is dropped and reseeded before every test to keep tests independent.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.mongodb.client.MongoCollection;

class SqlResultsTest {

	static MongoTestServer mongo;
	/**
	 * The raw collection handle is used to reseed, and to check stored documents without going
	 * through the driver.
	 */
	static MongoCollection<Document> users;

	@BeforeAll
	static void start() {
		mongo = new MongoTestServer();
		users = mongo.database("test").getCollection("users");
	}

	@BeforeEach
	void seed() {
		users.drop();
		users.insertMany(MongoTestServer.users());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	@Test
	void generatedKeysOfAnInsertAndOfABatch() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			assertTrue(conn.getMetaData().supportsGetGeneratedKeys());
			// An explicit `_id` is itself the generated key, returned in a column named `_id`.
			assertEquals(1, st.executeUpdate("INSERT INTO users (_id, name) VALUES (20, 'Kim')", Statement.RETURN_GENERATED_KEYS));
			ResultSet keys = st.getGeneratedKeys();
			assertEquals("_id", keys.getMetaData().getColumnName(1));
			assertEquals(List.of("20"), MongoTestServer.rows(keys));

			// The keys of a batch cover every row in order (21, 22). A later single
			// `executeUpdate` replaces them with its own key alone.
			PreparedStatement ps = conn.prepareStatement("INSERT INTO users (_id, name) VALUES (?, ?)", Statement.RETURN_GENERATED_KEYS);
			for (int id : new int[] { 21, 22 }) {
				ps.setInt(1, id);
				ps.setString(2, "P" + id);
				ps.addBatch();
			}
			assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
			assertEquals(List.of("21", "22"), MongoTestServer.rows(ps.getGeneratedKeys()));
			ps.setInt(1, 23);
			ps.setString(2, "P23");
			assertEquals(1, ps.executeUpdate());
			assertEquals(List.of("23"), MongoTestServer.rows(ps.getGeneratedKeys()));
		}
	}

	@Test
	void documentsWithoutIdGetTheObjectIdTheyAreStoredWith() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// Without `_id`, each row gets an ObjectId. Its key is the 24-character lowercase hex
			// form, and it equals the `_id` stored for that row.
			st.executeUpdate("INSERT INTO users (name, age) VALUES ('Kim', 40), ('Lu', 22)", Statement.RETURN_GENERATED_KEYS);
			List<String> keys = MongoTestServer.rows(st.getGeneratedKeys());
			assertEquals(2, keys.size());
			assertTrue(keys.get(0).matches("[0-9a-f]{24}") && !keys.get(0).equals(keys.get(1)), keys.toString());
			assertEquals(new org.bson.types.ObjectId(keys.get(0)), users.find(new Document("name", "Kim")).first().get("_id"));
			// The keys are those of the last execution.
			st.executeUpdate("UPDATE users SET age = 41 WHERE name = 'Kim'");
			// An `UPDATE` creates no documents, so it leaves an empty key set.
			assertEquals(List.of(), MongoTestServer.rows(st.getGeneratedKeys()));

			PreparedStatement ps = conn.prepareStatement("INSERT INTO users (name) VALUES (?)", Statement.RETURN_GENERATED_KEYS);
			ps.setString(1, "Mo");
			ps.addBatch();
			ps.executeBatch();
			// The batch path reports the same ObjectId that a later query reads back.
			assertEquals(SqlSelectTest.rows(st, "SELECT _id FROM users WHERE name = 'Mo'"), MongoTestServer.rows(ps.getGeneratedKeys()));
		}
	}

	@Test
	void lastResultInfoKeepsTheWriteErrorsOfTheLastInsert() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			st.executeUpdate("INSERT INTO users (_id, name) VALUES (20, 'Kim')");
			// The second insert hits a duplicate `_id`, yet `executeUpdate` does not throw. The
			// stored document keeps its first name, and the error is kept for `LastResultInfo` to
			// return.
			st.executeUpdate("INSERT INTO users (_id, name) VALUES (20, 'Lou')");
			assertEquals("Kim", users.find(new Document("_id", 20)).first().get("name"));
			List<String> info = MongoTestServer.rows(st.executeQuery("SELECT * FROM LastResultInfo"));
			assertEquals(1, info.size());
			// A row of `LastResultInfo` holds the failing index 0, the code 11000 and the server's
			// message.
			assertTrue(info.get(0).startsWith("0|11000|E11000 duplicate key error"), info.get(0));
			// `LastResultInfo` is queried like a table: a `WHERE` on `index` and a single column
			// work on it.
			assertEquals(List.of("11000"), MongoTestServer.rows(st.executeQuery("SELECT code FROM LastResultInfo WHERE index = 0")));

			// The next insert that goes through leaves no error; other writes still throw theirs.
			st.executeUpdate("INSERT INTO users (_id, name) VALUES (23, 'May')");
			assertEquals(List.of(), MongoTestServer.rows(st.executeQuery("SELECT * FROM LastResultInfo")));
			assertThrows(SQLException.class, () -> st.executeUpdate("UPDATE users SET _id = 20 WHERE _id = 23"));
		}
	}

	@Test
	void executeStepsThroughTheResultsOfEachCommand() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			assertTrue(conn.getMetaData().supportsMultipleResultSets());
			// `execute` returns false because the first result is an update count: only Bob moves
			// to Oslo, so the count is 1.
			assertFalse(st.execute("UPDATE users SET city = 'Oslo' WHERE name = 'Bob'; SELECT name FROM users WHERE city = 'Oslo' ORDER BY name"));
			assertEquals(1, st.getUpdateCount());
			// The query's rows follow. Ann, Bob and Cid are now all in Oslo. After them, false
			// with an update count of -1 means there are no more results.
			assertTrue(st.getMoreResults());
			assertEquals(List.of("Ann", "Bob", "Cid"), MongoTestServer.rows(st.getResultSet()));
			assertFalse(st.getMoreResults());
			assertEquals(-1, st.getUpdateCount());

			// A ; inside a string is text; a query (WITH too) first gives its rows at once.
			assertTrue(st.execute("WITH t AS (SELECT name, city FROM users) SELECT name FROM t WHERE city = 'a;b'; UPDATE users SET city = 'x;y' WHERE name = 'Dee'"));
			// No city equals `a;b`, so the query gives no rows. The `UPDATE` after it still runs
			// and stores the text `x;y` intact.
			assertEquals(List.of(), MongoTestServer.rows(st.getResultSet()));
			assertFalse(st.getMoreResults());
			assertEquals(1, st.getUpdateCount());
			assertEquals("x;y", users.find(new Document("name", "Dee")).first().get("city"));

			assertFalse(st.execute("UPDATE users SET age = 1 WHERE name = 'Ann'; SELECT SUM(*) FROM users"));
			// The failing `SUM(*)` is only reached, and its error only thrown, when
			// `getMoreResults` moves to it.
			SQLException e = assertThrows(SQLException.class, st::getMoreResults);
			assertEquals("Aggregate function SUM cannot contain '*' argument", e.getMessage());
		}
	}

	@Test
	void paramBuilderAndArrayCursorThroughTheirOwnApi() throws Exception {
		ParamBuilder builder = new ParamBuilder();
		// The null-valued `b` is left out of the list. The names are sorted because the list's
		// iteration order is not what is checked.
		ParameterList params = builder.addParam("a", 1).addParam("b", null).addParam("c", "x").build();
		List<String> pairs = new ArrayList<String>();
		for (Parameter p : params) {
			pairs.add(p.name + "=" + p.value);
		}
		pairs.sort(null);
		assertEquals(List.of("a=1", "c=x"), pairs);
		// A second `build` on the same builder is empty, so parameters added before the first
		// build are not carried over.
		assertTrue(builder.build().isEmpty());

		// `MongoStandIn.commands` counts the commands sent. An unchanged count shows that building
		// a result from an `ArrayCursor` sends nothing.
		int sent = MongoStandIn.commands.size();
		QueryResult result = new ArrayCursor(new ColumnInfo[] { new ColumnInfo("id", "id", Types.INTEGER, "INTEGER", true),
				new ColumnInfo("label", "label", Types.VARCHAR, "VARCHAR", false) }).buildResult();
		assertArrayEquals(new String[] { "id", "label" }, result.columns);
		assertTrue(result.rows.isEmpty());
		assertEquals(sent, MongoStandIn.commands.size());
	}
}
