/*
 * Tests SQL writes through the driver and checks each result by reading the collection directly
 * with `user`. The writes are `INSERT`, `UPDATE`, `DELETE` and `UPSERT`, batches of plain and
 * prepared statements, the batch log file, and the null and empty-value options of
 * `BatchStatementExecutor`. `users` is dropped and reseeded before every test, so counts start
 * from the same four users each time.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mongodb.client.MongoCollection;

class SqlWriteTest {

	static MongoTestServer mongo;
	static MongoCollection<Document> users;

	/**
	 * A fresh directory per test holds the log file of the batch test.
	 */
	@TempDir
	Path dir;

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

	/**
	 * Reads a stored document by `_id` without going through the driver; the result is null when
	 * no document has that id.
	 */
	static Document user(Object id) {
		return users.find(new Document("_id", id)).first();
	}

	@Test
	void executeUpdateInsertsUpdatesAndDeletes() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			assertEquals(1, st.executeUpdate("INSERT INTO users (_id, name, age) VALUES (7, 'Eve', 29)"));
			assertEquals("Eve", user(7).get("name"));
			assertEquals(29, user(7).get("age"));
			// Ann and Cid are the two Oslo users.
			assertEquals(2, st.executeUpdate("UPDATE users SET city = 'Bergen' WHERE city = 'Oslo'"));
			assertEquals(2, users.countDocuments(new Document("city", "Bergen")));
			// Bob (28) and the new Eve (29) are under 30, so two rows go and 3 of the 5 users
			// remain.
			assertEquals(2, st.executeUpdate("DELETE FROM users WHERE age < 30"));
			assertEquals(0, st.executeUpdate("DELETE FROM users WHERE _id = 99"));
			assertEquals(3, users.countDocuments());
			// `LIKE` on the numeric ages 34, 45 and 31 matches Ann (34) and Dee (31).
			assertEquals(2, st.executeUpdate("UPDATE users SET city = 'X' WHERE age LIKE '3%'"));
			assertEquals(2, users.countDocuments(new Document("city", "X")));
			// A SET that reads the row gives each document the value of its own fields.
			assertEquals(2, st.executeUpdate("UPDATE users SET age = age + 1 WHERE city = 'X'"));
			// Ann becomes 35 and Dee 32. The addition stores the ages as doubles, so they are
			// compared as 35.0 and 32.0.
			assertEquals(List.of(35.0, 32.0), users.find(new Document("city", "X")).map(d -> d.get("age")).into(new ArrayList<Object>()));
			assertEquals(0, st.executeUpdate("UPDATE users SET age = age + 1 WHERE _id = 99"));
			// A column of a nested document is a field of that document.
			st.executeUpdate("INSERT INTO users (_id, name, [addr.zip]) VALUES (8, 'Eve', '1234')");
			// The `addr` subdocument is created, holding `zip` as the string `1234`.
			assertEquals(new Document("zip", "1234"), user(8).get("addr"));
			assertEquals(List.of("Eve|1234"), SqlSelectTest.rows(st, "SELECT name, [addr.zip] FROM users WHERE _id = 8"));
			// A negative number is the number, not 0 minus it: an integer stays one.
			st.executeUpdate("INSERT INTO users (_id, age) VALUES (9, -4)");
			assertEquals(-4, user(9).get("age"));
			st.executeUpdate("UPDATE users SET age = -7 WHERE _id = 9");
			assertEquals(-7, user(9).get("age"));
		}
	}

	@Test
	void upsertInsertsThenReplacesByItsId() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// Both upserts report 1. The second replaces the document with `_id` 8 rather than
			// adding a second one.
			assertEquals(1, st.executeUpdate("UPSERT INTO users (_id, name) VALUES (8, 'Fay')"));
			assertEquals(1, st.executeUpdate("UPSERT INTO users (_id, name) VALUES (8, 'Gus')"));
			assertEquals(1, users.countDocuments(new Document("_id", 8)));
			assertEquals("Gus", user(8).get("name"));
		}
	}

	@Test
	void batchRunsEveryStatementThenReportsTheFailure() throws Exception {
		String logfile = dir.resolve("driver.log").toString();
		// The log options are part of the connection URL. The log is read only after the
		// connection closes, from the file name that `buildArchiveName` derives.
		try (Connection conn = DriverManager.getConnection(mongo.url("Logfile=" + logfile + ";Verbosity=2"));
				Statement st = conn.createStatement()) {
			assertTrue(conn.getMetaData().supportsBatchUpdates());
			st.addBatch("INSERT INTO users (_id, name) VALUES (10, 'Ivy')");
			st.addBatch("UPDATE users SET age = 50 WHERE _id = 10");
			st.addBatch("UPDATE users SET age = 1 WHERE _id = 99");
			// All three statements run. Only then does the batch throw, with update counts 1, 1
			// and 0; age 50 proves that the second statement ran.
			BatchUpdateException e = assertThrows(BatchUpdateException.class, st::executeBatch);
			assertArrayEquals(new int[] { 1, 1, 0 }, e.getUpdateCounts());
			assertEquals("The affectedRows for Input statement is zero.", e.getMessage());
			assertEquals(50, user(10).get("age"));
			// The batch status table keeps one row per statement: the text `true` or `false`
			// first, and then the failure message.
			List<Vector> status = ((BaseStatement) st).context.getBatchResultTable().tables.get(BatchResultTable.BATCH_KEY);
			List<Object> first = new ArrayList<Object>();
			for (Vector row : status) {
				first.add(row.get(0));
			}
			assertEquals(List.of("true", "true", "false"), first);
			assertEquals("The affectedRows for Input statement is zero.", status.get(2).get(1));

			PreparedStatement ps = conn.prepareStatement("INSERT INTO users (_id, name) VALUES (?, ?)");
			ps.setInt(1, 11);
			ps.setString(2, "Jo");
			ps.addBatch();
			ps.setInt(1, 12);
			// `setNull` stores `name` as an explicit null, not as a missing field.
			ps.setNull(2, Types.VARCHAR);
			ps.addBatch();
			assertArrayEquals(new int[] { 1, 1 }, ps.executeBatch());
			assertEquals("Jo", user(11).get("name"));
			assertTrue(user(12).containsKey("name") && user(12).get("name") == null);
		}
		String log = Files.readString(Path.of(LogFileAppender.buildArchiveName(logfile, 1)));
		// The log reports each kind of write on each table as one batch: one `INSERT`, and two
		// `UPDATE`s of which one changed nothing.
		assertTrue(log.contains("Executed batch INSERT on [users]. Operations: 1. Affected rows: 1. Failures: 0."), log);
		assertTrue(log.contains("Executed batch UPDATE on [users]. Operations: 2. Affected rows: 1. Failures: 1."), log);
	}

	@Test
	void optionsMaskNullAndEmptyValues() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			BaseStatement base = (BaseStatement) st;
			BatchStatementExecutor batch = new BatchStatementExecutor(base.context);
			// With option 2 and mask 0x2, an empty string in an `INSERT` is stored as null.
			batch.setOption(2, 0x2);
			batch.addBatch(null, base.parseModify("INSERT INTO users (_id, name) VALUES (13, '')"));
			batch.executeBatch();
			assertTrue(user(13).containsKey("name") && user(13).get("name") == null);

			// Option 1 alone masks UPDATE values: '' dropped.
			batch = new BatchStatementExecutor(base.context);
			batch.setOption(1, 0x8);
			batch.addBatch(null, base.parseModify("UPDATE users SET name = '', age = 5 WHERE _id = 13"));
			batch.executeBatch();
			// The `''` was dropped, so `name` keeps the null stored before while `age` is set to
			// 5.
			assertEquals(new Document("_id", 13).append("name", null).append("age", 5), user(13));

			// 0x6: the NULL is dropped and the '' after it made NULL, and c keeps its value.
			batch = new BatchStatementExecutor(base.context);
			// 0x6 adds 0x4 to the 0x2 used above: the `NULL` for `a` is left out, and the `''` for
			// `b` becomes null.
			batch.setOption(2, 0x6);
			batch.addBatch(null, base.parseModify("INSERT INTO users (_id, a, b, c) VALUES (14, NULL, '', 5)"));
			batch.executeBatch();
			assertEquals(new Document("_id", 14).append("b", null).append("c", 5), user(14));

			// A first entry that names no table (a call) takes no key columns; the rest still count.
			batch = new BatchStatementExecutor(base.context);
			// The first entry is a `CALL` with an empty `DeleteStatement`. It counts 0, and the
			// `DELETE` after it still counts 1.
			batch.addBatch(null, new ParsedStatement("CALL x", new DeleteStatement(), OperationType.CALL_OPERATION));
			batch.addBatch(null, base.parseModify("DELETE FROM users WHERE _id = 14"));
			assertArrayEquals(new int[] { 0, 1 }, batch.executeBatch());
		}
	}
}
