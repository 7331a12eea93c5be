package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bson.Document;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlJoinTest {

	static MongoTestServer mongo;
	/**
	 * One statement serves every test, and each new query closes the result set of the one before.
	 */
	static Connection conn;
	static Statement st;

	@BeforeAll
	static void seed() throws SQLException {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(MongoTestServer.users());
		List<Document> orders = new ArrayList<Document>();
		for (int i = 0; i < 250; i++) {
			// Even n belong to Ann, odd n to Bob.
			orders.add(new Document("n", i).append("user", i % 2 == 0 ? "Ann" : "Bob"));
		}
		mongo.database("test").getCollection("orders").insertMany(orders);
		mongo.database("test").getCollection("nodes").insertMany(List.of(MongoTestServer.doc("{id: 1, parent: null}"),
				MongoTestServer.doc("{id: 2, parent: 1}"), MongoTestServer.doc("{id: 3, parent: 2}"),
				MongoTestServer.doc("{id: 4, parent: 9}")));
		// rid 1 → 2 → 3 → 1 forms a cycle.
		mongo.database("test").getCollection("ring").insertMany(List.of(MongoTestServer.doc("{rid: 1, nxt: 2}"),
				MongoTestServer.doc("{rid: 2, nxt: 3}"), MongoTestServer.doc("{rid: 3, nxt: 1}")));
		conn = DriverManager.getConnection(mongo.url(""));
		st = conn.createStatement();
	}

	@AfterAll
	static void stop() throws SQLException {
		conn.close();
		mongo.close();
	}

	static String rows(String sql) throws SQLException {
		return String.join(",", SqlSelectTest.rows(st, sql));
	}

	static String error(String sql) {
		return assertThrows(SQLException.class, () -> rows(sql)).getMessage();
	}

	@Test
	void joinsReadEachCollectionWithItsOwnFilter() throws Exception {
		MongoStandIn.commands.clear();
		assertEquals("Ann|Oslo|0,Bob|Rome|1,Ann|Oslo|2,Bob|Rome|3", rows("SELECT u.name, u.city, o.n FROM users u "
				+ "JOIN orders o ON o.user = u.name WHERE o.n < 4 ORDER BY o.n"));
		// The o.n < 4 filter must reach the server inside the orders find.
		assertTrue(MongoStandIn.commands.stream().anyMatch(c -> c.contains("\"find\" : \"orders\"")
				&& c.contains("{ \"n\" : { \"$lt\" : 4 } }")), MongoStandIn.commands.toString());
		// The ON condition limits matches to n 0 and 1, and the LEFT JOIN keeps Cid and Dee with
		// null.
		assertEquals("Ann|0,Bob|1,Cid|null,Dee|null", rows("SELECT u.name, o.n FROM users u LEFT JOIN orders o "
				+ "ON o.user = u.name AND o.n < 2"));
		// A NOT over both tables narrows neither: NOT (o.n > 1) alone would drop Bob|3.
		assertEquals("Ann|0,Bob|1,Bob|3", rows("SELECT u.name, o.n FROM users u JOIN orders o ON o.user = u.name "
				+ "WHERE NOT (o.n > 1 AND u.city = 'Oslo') ORDER BY o.n LIMIT 3"));
		// EquiInnerJoinRule makes the comma join an inner join ON the equality
		assertEquals("Bob|5", rows("SELECT u.name, o.n FROM users u, orders o WHERE u.name = o.user AND o.n = 5"));
		// Parsed and rewritten directly to check the shape the rule leaves.
		SelectStatement comma = (SelectStatement) SqlParser.parse("SELECT u.name FROM users u, orders o "
				+ "WHERE u.name = o.user AND o.n = 5").getStatement();
		RewriteRule.applyAll(comma, new ArrayList<Exception>(), new EquiInnerJoinRule(null, new ArrayList<Exception>()));
		assertEquals("u.name = o.user", comma.getTable().getJoin().getCondition().toString());
		assertEquals("o.n = 5", comma.getWhere().toString());
	}

	@Test
	void sameAliasesAreNumbered() throws Exception {
		try (ResultSet rs = st.executeQuery("SELECT u.name AS x, u.city AS x, u.age AS x FROM users u")) {
			assertEquals("x x1 x2", rs.getMetaData().getColumnLabel(1) + " " + rs.getMetaData().getColumnLabel(2) + " "
					+ rs.getMetaData().getColumnLabel(3));
		}
		// A number that another alias already has is passed over.
		try (ResultSet rs = st.executeQuery("SELECT u.name AS x, u.city AS x, u.age AS x1 FROM users u")) {
			assertEquals("x x2 x1", rs.getMetaData().getColumnLabel(1) + " " + rs.getMetaData().getColumnLabel(2) + " "
					+ rs.getMetaData().getColumnLabel(3));
		}
	}

	@Test
	void unionKeepsEachRowOnceUnlessAll() throws Exception {
		// Oslo gives Ann and Cid, and age < 35 gives Ann, Bob and Dee. The second Ann is dropped,
		// and rows keep first-seen order.
		assertEquals("Ann,Cid,Bob,Dee", rows("SELECT name FROM users WHERE city = 'Oslo' UNION SELECT name FROM users WHERE age < 35"));
		assertEquals("Ann,Cid,Ann,Bob,Dee", rows("SELECT name FROM users WHERE city = 'Oslo' UNION ALL SELECT name FROM users WHERE age < 35"));
		// ORDER BY, LIMIT and OFFSET after the last SELECT are the union's, by the first SELECT's names.
		assertEquals("Ann,Bob,Lima,Oslo,Rome", rows("SELECT city FROM users UNION SELECT user FROM orders ORDER BY city"));
		// The rows are four names followed by four cities, so OFFSET 1 LIMIT 2 picks Bob and Cid.
		assertEquals("Bob,Cid", rows("SELECT name FROM users UNION ALL SELECT city FROM users LIMIT 2 OFFSET 1"));
	}

	@Test
	void subqueriesInInAndFrom() throws Exception {
		// Order 7 is odd, so it is Bob's.
		assertEquals("Bob", rows("SELECT name FROM users WHERE name IN (SELECT user FROM orders WHERE n = 7)"));
		// age > 30 keeps Ann 34, Cid 45 and Dee 31, and age < 40 then drops Cid.
		assertEquals("Ann,Dee", rows("SELECT t.name FROM (SELECT name, age FROM users WHERE age > 30) t WHERE t.age < 40"));
		assertEquals("Only one expression can be specified in the select list when the subquery is not introduced with EXISTS.",
				error("SELECT name FROM users WHERE name IN (SELECT user, n FROM orders)"));
	}

	@Test
	void withExpandsCtesAndRepeatsTheRecursivePart() throws Exception {
		assertEquals("Ann,Cid,Dee", rows("WITH big AS (SELECT name, age FROM users WHERE age > 30) SELECT name FROM big ORDER BY name"));
		assertEquals("1,2,3", rows("WITH r AS (SELECT id, parent FROM nodes WHERE parent IS NULL UNION ALL "
				+ "SELECT c.id, c.parent FROM nodes c JOIN r ON c.parent = r.id) SELECT id FROM r"));
		// UNION adds only new rows, so a cycle ends (a connection of its own, in case it does not).
		assertEquals(List.of("1", "2", "3"), assertTimeoutPreemptively(java.time.Duration.ofSeconds(20), () -> {
			// assertTimeoutPreemptively runs this in another thread, so it uses its own connection
			// rather than the shared statement.
			try (Connection own = DriverManager.getConnection(mongo.url(""))) {
				return SqlSelectTest.rows(own.createStatement(), "WITH r AS (SELECT rid, nxt FROM ring WHERE rid = 1 UNION "
						+ "SELECT g.rid, g.nxt FROM ring g JOIN r ON g.rid = r.nxt) SELECT rid FROM r");
			}
		}));
		// a CTE after a comma is expanded too
		assertEquals("Ann|Ann", rows("WITH a AS (SELECT name FROM users WHERE age = 34) SELECT u.name, a.name FROM users u, a "
				+ "WHERE u.age = 34"));
		// and in a subquery of the WHERE
		assertEquals("Bob,Cid", rows("WITH a AS (SELECT name FROM users WHERE age > 30) SELECT name FROM users "
				+ "WHERE age > 40 OR NOT name IN (SELECT name FROM a)"));
		assertEquals("Ambiguous CTE definition with name 'x'",
				error("WITH x AS (SELECT name FROM users), x AS (SELECT name FROM users) SELECT name FROM x"));
		assertEquals("Aggregate functions, GROUP BY or HAVING are not allowed in the recursive part of a recursive CTE 'r'.",
				error("WITH r AS (SELECT id FROM nodes UNION ALL SELECT COUNT(*) FROM r) SELECT * FROM r"));
		// an aggregate in another CTE's UNION does not count against the recursive one
		assertEquals("1,2,3", rows("WITH u AS (SELECT id FROM nodes UNION SELECT COUNT(*) FROM nodes), r AS (SELECT id, parent "
				+ "FROM nodes WHERE parent IS NULL UNION ALL SELECT c.id, c.parent FROM nodes c JOIN r ON c.parent = r.id) "
				+ "SELECT r.id FROM u, r WHERE u.id = 4"));
	}

	@Test
	void crossApplyExpandsJsonIntoRows() throws Exception {
		assertEquals("Ann|a,Ann|b", rows("SELECT u.name, j.value FROM users u CROSS APPLY OPENJSON(u.tags) j"));
		assertEquals("Ann|b", rows("SELECT u.name, j.value FROM users u CROSS APPLY OPENJSON(u.tags) j WHERE u.age > 30 "
				+ "ORDER BY u.age, j.value DESC LIMIT 1"));
		// * is the users' columns, then the function's: key, value.
		assertTrue(rows("SELECT * FROM users u CROSS APPLY OPENJSON(u.tags) j")
				.matches("\\w+\\|Ann\\|34\\|Oslo\\|\\[\"a\", \"b\"]\\|0150\\|Main\\|0\\|a,\\w+\\|Ann\\|.*\\|1\\|b"));
		// With FlattenObjects=false, addr stays one JSON column, and OPENJSON over '$' yields its
		// keys.
		try (Connection whole = DriverManager.getConnection(mongo.url("FlattenObjects=false;"))) {
			assertEquals(List.of("zip|0150", "street|Main"), SqlSelectTest.rows(whole.createStatement(),
					"SELECT j.key, j.value FROM users u CROSS APPLY OPENJSON(u.addr, '$') j"));
		}
		assertEquals("Argument 'RootPath' to table-valued function 'OPENJSON' must be a constant expression.",
				error("SELECT u.name, j.value FROM users u CROSS APPLY OPENJSON(u.tags, u.city) j"));
		SelectStatement apply = (SelectStatement) SqlParser.parse("SELECT u.name, j.value FROM users u "
				+ "CROSS APPLY OPENJSON(u.tags) j WHERE j.value = 'a' OR u.age > 3").getStatement();
		int[] count = new int[1];
		// The OR mentions j, so the child query keeps no WHERE. tags is carried as __ca__1, and
		// count becomes 1.
		SelectStatement child = TableValuedFunctions.simplifyCrossApply(new StatementPlan(apply, null, null, null), count)
				.getStatement();
		assertEquals("u.name, u.tags AS __ca__1 null 1", child.getSelectList().getText() + " " + child.getWhere() + " " + count[0]);
	}

	@Test
	void prefilterDropsAnOrThatLostASide() throws Exception {
		// The side on o.nope is lost, and o.n > 10 alone would narrow the OR, so the whole WHERE
		// is dropped.
		SelectStatement s = (SelectStatement) SqlParser.parse("SELECT * FROM orders o WHERE o.n > 10 OR o.nope = 1").getStatement();
		java.util.Hashtable<String, TableMetadata> map = new java.util.Hashtable<String, TableMetadata>();
		map.put("orders", SchemaCache.getTable((BaseConnection) conn, "test", "test", "orders"));
		new TableFilterRewriter(map, s.getTable(), true).rewrite(s);
		assertNull(s.getWhere());
	}
}
