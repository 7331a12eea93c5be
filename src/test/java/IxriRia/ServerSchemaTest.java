/*
 * Uses a MongoTestServer with an orders collection and a big_orders view to check SQLEngine=SQL,
 * where tables, columns and result columns come from server commands recorded in
 * MongoStandIn.commands. The commands helper filters that record by command name. Compiled classes
 * loaded through ClassLoaderCache are wrapped in SchemaMetaDataWrapper to check plugin schema
 * sources found by reflection. The tests also check that a second thread calling listSchemas waits
 * while the first is still preparing the plugin's methods, and that a projection over a joined
 * table name is formatted as SQL.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;


class ServerSchemaTest {

	static MongoTestServer mongo;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("orders").insertMany(List.of(
				MongoTestServer.doc("{total: 9.5}"), MongoTestServer.doc("{total: 12.0}")));
		mongo.database("test").createView("big_orders", "orders", List.of());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	/** The commands of those names that reached the stand-in, each as its document. */
	private static List<String> commands(String... names) {
		List<String> found = new ArrayList<String>();
		for (String c : MongoStandIn.commands) {
			// Each recorded entry is the command name, a space, then the command document, so the
			// name ends at the first space.
			String name = c.substring(0, c.indexOf(' '));
			if (List.of(names).contains(name)) {
				found.add(c.substring(name.length() + 1));
			}
		}
		return found;
	}

	@Test
	void sqlEngineTakesTablesAndColumnsFromTheServer() throws Exception {
		// Clearing first keeps only this test's commands; the second clear below limits the check
		// to what getColumns sends.
		MongoStandIn.commands.clear();
		try (Connection conn = DriverManager.getConnection(mongo.url("SQLEngine=SQL"))) {
			ResultSet rs = conn.getMetaData().getTables(null, null, "%", null);
			List<String> tables = new ArrayList<String>();
			while (rs.next()) {
				tables.add(rs.getString("TABLE_NAME") + ":" + rs.getString("TABLE_TYPE"));
			}
			assertEquals(List.of("orders:TABLE", "big_orders:VIEW"), tables);
			MongoStandIn.commands.clear();
			rs = conn.getMetaData().getColumns(null, null, "orders", "%");
			List<String> columns = new ArrayList<String>();
			while (rs.next()) {
				columns.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("DATA_TYPE"));
			}
			assertEquals(List.of("_id:" + Types.VARCHAR, "total:" + Types.DOUBLE), columns);
			// The columns are expected to come from one sqlGetSchema on orders, with no find
			// sampling the collection.
			assertEquals(List.of("{\"sqlGetSchema\" : \"orders\", \"$db\" : \"test\"}"), commands("sqlGetSchema", "find"));
		}
	}

	@Test
	void resultColumnsComeFromSqlGetResultSchema() throws Exception {
		MongoStandIn.commands.clear();
		try (Connection conn = DriverManager.getConnection(mongo.url("SQLEngine=SQL"))) {
			ResultSet rs = conn.createStatement().executeQuery("SELECT total FROM orders");
			assertEquals("total", rs.getMetaData().getColumnLabel(1));
			assertEquals(Types.DOUBLE, rs.getMetaData().getColumnType(1));
			// The query text goes to the server in sqlGetResultSchema together with schemaVersion
			// 1.
			assertEquals(List.of("{\"sqlGetResultSchema\" : 1, \"query\" : \"SELECT total FROM orders\", \"schemaVersion\" : 1, \"$db\" : \"test\"}"),
					commands("sqlGetResultSchema"));
			// A query with a WHERE clause is expected to fail with "Cannot read the query".
			SQLException e = assertThrows(SQLException.class,
					() -> conn.createStatement().executeQuery("SELECT total FROM orders WHERE total > 10"));
			assertTrue(e.getMessage().contains("Cannot read the query"), e.getMessage());
		}
	}

	@Test
	void pluginSchemaSourceFromAClassLoadedFromItsFolder(@TempDir Path dir) throws Exception {
		// Plugin lists two schemas, but getSchema throws for anything other than orders; Odd's
		// listSchemas returns a String rather than a List.
		Files.writeString(dir.resolve("Plugin.java"), "import java.util.List; public class Plugin {"
				+ " public List<String> listSchemas() { return List.of(\"orders\", \"users\"); }"
				+ " public String getSchema(String c) { if (!c.equals(\"orders\")) throw new IllegalArgumentException(c); return \"{}\"; } }");
		Files.writeString(dir.resolve("Odd.java"), "public class Odd { public String listSchemas() { return \"orders\"; } }");
		// The compiler's run method returns 0 when compilation succeeds.
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null,
				dir.resolve("Plugin.java").toString(), dir.resolve("Odd.java").toString()));
		ClassLoader loader = ClassLoaderCache.getLoader(dir.toString());
		assertSame(loader, ClassLoaderCache.getLoader(dir.toString()));

		SchemaMetaDataWrapper plugin = new SchemaMetaDataWrapper(loader.loadClass("Plugin").getConstructor().newInstance());
		assertEquals(List.of("orders", "users"), plugin.listSchemas());
		assertEquals("{}", plugin.getSchema("orders"));
		// The exception Plugin throws for items is expected to surface as null, and Odd's wrongly
		// typed listSchemas as an empty list.
		assertNull(plugin.getSchema("items"));
		assertEquals(List.of(), new SchemaMetaDataWrapper(loader.loadClass("Odd").getConstructor().newInstance()).listSchemas());
	}

	@Test
	void aSecondThreadWaitsForThePluginMethodsTheFirstIsRegistering(@TempDir Path dir) throws Exception {
		// getMethod loads the Gate of gate()'s signature, and the loader holds the first thread there.
		Files.writeString(dir.resolve("Gated.java"), "import java.util.List; public class Gated {"
				+ " public List<String> listSchemas() { return List.of(\"orders\"); }"
				+ " public String getSchema(String c) { return \"{}\"; } public Gate gate() { return null; } } class Gate {}");
		assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, dir.resolve("Gated.java").toString()));
		CountDownLatch entered = new CountDownLatch(1), release = new CountDownLatch(1);
		// When asked for Gate, this loader signals entered and then holds the calling thread for
		// up to 10 seconds, pausing the first thread while the wrapper looks up gate().
		ClassLoader loader = new URLClassLoader(new URL[] { dir.toUri().toURL() }) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (name.equals("Gate")) {
					entered.countDown();
					try {
						release.await(10, TimeUnit.SECONDS);
					} catch (InterruptedException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
				return super.loadClass(name, resolve);
			}
		};
		SchemaMetaDataWrapper plugin = new SchemaMetaDataWrapper(loader.loadClass("Gated").getConstructor().newInstance());
		// Two preset slots let each thread store its result with set(0) or set(1).
		List<List<String>> found = new ArrayList<List<String>>(List.of(List.of(), List.of()));
		Thread first = new Thread(() -> found.set(0, plugin.listSchemas()));
		first.start();
		assertTrue(entered.await(10, TimeUnit.SECONDS));
		Thread second = new Thread(() -> found.set(1, plugin.listSchemas()));
		second.start();
		// Polls until the second thread is BLOCKED, that is, waiting on a lock the first thread
		// holds; releasing then lets both return orders.
		while (second.isAlive() && second.getState() != Thread.State.BLOCKED) {
			Thread.sleep(1);
		}
		release.countDown();
		first.join();
		second.join();
		assertEquals(List.of(List.of("orders"), List.of("orders")), found);
	}

	@Test
	void projectionOfColumnsUnderAJoinedName() {
		// joinNames with "_" gives orders_items, and createProjection selects the named columns a
		// and b from it.
		TableName name = QueryTreeUtils.joinNames(List.of("orders", "items"), "_");
		assertEquals("orders_items", name.getName());
		SqlStatement projection = QueryTreeUtils.createProjection(new ColumnDef[] { new ColumnDef(0, "a", 0), new ColumnDef(1, "b", 0) }, name);
		assertEquals("SELECT a, b FROM orders_items", SqlFormatter.create().format((SelectStatement) projection));
	}
}
