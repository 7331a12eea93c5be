/*
 * Tests the driver's query-passthrough mode, where a statement is shell-style
 * `db.<collection>.find(...)` text rather than SQL. `seed` fills three collections once. Every
 * test then opens its own connection through `connect()` and reads rows back through plain JDBC
 * calls. The tests cover the connection socket, filters and projections, how columns are derived
 * from documents, results longer than one batch, the relaxed JSON the shell text accepts, and the
 * messages of refused text.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShellFindTest {

	/**
	 * One server for the whole class: created in `seed`, closed in `stop`, shared by every test.
	 */
	static MongoTestServer mongo;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		// The users differ on purpose: only ann has the nested `address` and the `tags` array, and
		// only cy has `extra`. The column tests rely on this.
		mongo.database("test").getCollection("users").insertMany(List.of(
				MongoTestServer.doc("{_id: 1, name: 'ann', age: 34, address: {city: 'Oslo', zip: 150}, tags: ['a', 'b']}"),
				MongoTestServer.doc("{_id: 2, name: 'bob', age: 25}"),
				MongoTestServer.doc("{_id: 3, name: 'cy', age: 41, extra: true}")));
		List<Document> many = new ArrayList<Document>();
		// Each document has `n` equal to its `_id`, so a reader can check order by comparing `n`
		// with a running count.
		for (int i = 0; i < 250; i++) {
			many.add(new Document("_id", i).append("n", i));
		}
		mongo.database("test").getCollection("many").insertMany(many);
		mongo.database("test").getCollection("books").insertMany(MongoTestServer.books());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	private static Connection connect() throws SQLException {
		// The option text goes to `url`; each test that connects here sends shell find text, not
		// SQL.
		return DriverManager.getConnection(mongo.url("QueryPassthrough=true"));
	}

	@Test
	void connectSaysHelloAndCloseClosesTheSocket() throws Exception {
		Connection conn = connect();
		// Unwrapping to `BaseConnection` reaches its `server` field, so the test can see the
		// socket state directly instead of through JDBC.
		MongoConnection server = conn.unwrap(BaseConnection.class).server;
		assertTrue(server.isOpen());
		conn.close();
		assertFalse(server.isOpen());

		int freePort;
		// Binding port 0 lets the OS pick a free port, and closing the socket leaves nothing
		// listening there, so the connection below must fail with SQLState 08001.
		try (ServerSocket socket = new ServerSocket(0)) {
			freePort = socket.getLocalPort();
		}
		SQLException e = assertThrows(SQLException.class,
				() -> DriverManager.getConnection("jdbc:mongodb:Server=127.0.0.1;Port=" + freePort));
		assertEquals("08001", e.getSQLState());
	}

	@Test
	void findWithFilterAndProjectionReturnsTheMatchingDocuments() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// Only ann (34) and cy (41) are over 30; bob (25) drops out. The projection limits the
			// columns to `name` and `age`.
			ResultSet rs = st.executeQuery("db.users.find({age:{$gt:30}},{name:1,age:1})");
			List<String> seen = new ArrayList<String>();
			while (rs.next()) {
				seen.add(rs.getString("name") + ":" + rs.getInt("age"));
			}
			assertEquals(List.of("ann:34", "cy:41"), seen);
			rs = st.executeQuery("db.books.find({_id: 1})");
			// A BSON date field must be reported as `TIMESTAMP` in the metadata, and read back as
			// the same instant.
			assertEquals(Types.TIMESTAMP, rs.getMetaData().getColumnType(5));
			assertTrue(rs.next());
			assertEquals(Instant.parse("2021-05-01T10:00:00Z"), rs.getTimestamp("added").toInstant());
		}
	}

	@Test
	void withoutProjectionColumnsAreFieldsInOrderFirstSeenAndNestedValuesAreJson() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// The key is quoted with single quotes and the value with double quotes; both forms
			// must parse.
			ResultSet rs = st.executeQuery("db.users.find({ 'name' : \"ann\" })");
			List<String> columns = new ArrayList<String>();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				columns.add(rs.getMetaData().getColumnLabel(i));
			}
			// The columns come from the one matching document, in its field order.
			assertEquals(List.of("_id", "name", "age", "address", "tags"), columns);
			assertTrue(rs.next());
			// A nested document and an array are not split into columns; each is returned as JSON
			// text.
			assertEquals("{\"city\": \"Oslo\", \"zip\": 150}", rs.getString("address"));
			assertEquals("[\"a\", \"b\"]", rs.getString("tags"));
			assertFalse(rs.next());

			// With an empty filter the columns are the union over all documents, in order first
			// seen. `extra` comes last because only the third document has it.
			rs = st.executeQuery("db.users.find({})");
			columns.clear();
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				columns.add(rs.getMetaData().getColumnLabel(i));
			}
			assertEquals(List.of("_id", "name", "age", "address", "tags", "extra"), columns);
			// Two steps land on bob, who has no `address`, so the value is null and `wasNull`
			// reports it.
			rs.next();
			rs.next();
			assertNull(rs.getString("address"));
			assertTrue(rs.wasNull());
		}
	}

	@Test
	void aResultLargerThanOneBatchComesBackWhole() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// With 250 documents, the rows past the first batch must be fetched as iteration goes
			// on. Checking `n` against the count also proves their order.
			ResultSet rs = st.executeQuery("db.many.find()");
			int count = 0;
			while (rs.next()) {
				assertEquals(count, rs.getInt("n"));
				count++;
			}
			assertEquals(250, count);
		}
	}

	@Test
	void shellJsonTakesQuotedAndBareKeysNumbersAndLiterals() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// Expected counts: query 1 matches ann alone. Query 2 matches ann (34 lies between the
			// bounds, and her missing `extra` matches null), while cy has `extra: true`;
			// 3000000000 is beyond `int`, so it must parse as a wider number. Query 3 matches cy
			// through `extra` and ann through `address.zip`, giving 2.
			String[] queries = { "db.users.find({\"name\": 'ann', tags: {$in: ['a', \"z\"]}})",
					"db.users.find({age: {$gt: 33.5, $lt: 3000000000}, extra: null})",
					"db.users.find({$or: [{extra: true}, {'address.zip': 150}]}, {_id: 0, name: 1})" };
			int[] counts = { 1, 1, 2 };
			for (int i = 0; i < queries.length; i++) {
				ResultSet rs = st.executeQuery(queries[i]);
				int count = 0;
				while (rs.next()) {
					count++;
				}
				assertEquals(counts[i], count, queries[i]);
			}
			// The missing colon makes JSON fail. The position counts from 0 within the argument:
			// `{` is 0, `name` is 1 to 4, the space is 5, and the quote is 6.
			SQLException e = assertThrows(SQLException.class, () -> st.executeQuery("db.users.find({name 'ann'})"));
			assertEquals("The argument '{name 'ann'}' is not valid JSON at position 6.", e.getMessage());
		}
	}

	@Test
	void refusedTextGivesAnSqlExceptionWithTheParsersMessage() throws Exception {
		try (Connection conn = connect(); Statement st = conn.createStatement()) {
			// A chained `.limit` call is refused with the same message as an unsupported command,
			// even when the filter has a dotted key.
			assertEquals("Only the find command is currently supported.",
					assertThrows(SQLException.class, () -> st.executeQuery("db.users.find({}).limit(5)")).getMessage());
			assertEquals("Only the find command is currently supported.",
					assertThrows(SQLException.class, () -> st.executeQuery("db.users.find({'a.b':1}).limit(5)")).getMessage());
			assertEquals("The command must start with the 'db' keyword.",
					assertThrows(SQLException.class, () -> st.executeQuery("users.find()")).getMessage());
			// An unclosed call is reported with the text from `find` on and the symbol it lacks.
			assertEquals("The command 'find({a:1' is missing closing symbol ')'.",
					assertThrows(SQLException.class, () -> st.executeQuery("db.users.find({a:1")).getMessage());
		}
	}
}
