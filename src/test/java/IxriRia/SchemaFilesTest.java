/*
 * Seeds a MongoTestServer with two collections and a view. It connects with Location set to a
 * temporary folder under various GenerateSchemaFiles values and checks which .rsd files appear.
 * readBack runs a written file through RsbScriptParser and reads the _info SchemaNode that the run
 * leaves in the context, so each comparison is of the table type and columns as the script engine
 * sees them. The tests also expect an edited file to be kept and to define its table's columns,
 * and OnUse to write files only for tables a statement touches.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.bson.types.ObjectId;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SchemaFilesTest {

	static MongoTestServer mongo;

	@TempDir
	Path dir;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("orders")
				.insertOne(new org.bson.Document("_id", new ObjectId()).append("name", "a").append("total", 9.5));
		mongo.database("test").getCollection("users").insertOne(MongoTestServer.doc("{name: 'Ann'}"));
		mongo.database("test").createView("v_orders", "orders", List.of());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	private List<String> files(Path in) throws Exception {
		List<String> names = new ArrayList<String>();
		try (var list = Files.list(in)) {
			// Only .rsd files are counted, which leaves out the driver log written into the same
			// folder in the OnUse test.
			list.filter(f -> f.toString().endsWith(".rsd")).forEach(f -> names.add(f.getFileName().toString()));
		}
		// Sorting makes the assertions independent of the order in which the directory is listed.
		names.sort(null);
		return names;
	}

	private Connection connect(Path in, String more) throws Exception {
		return DriverManager.getConnection(mongo.url("Location=" + in + ";" + more));
	}

	/** The file as the script engine reads it back: its table type, and each column. */
	private static List<String> readBack(Path file) throws Exception {
		RsbScriptParser script = new RsbScriptParser(file.toString());
		script.load();
		ScriptContext context = new ScriptContext();
		script.execute(context);
		SchemaNode table = (SchemaNode) context.getItem("_info").value;
		List<String> seen = new ArrayList<String>(List.of(table.name + ":" + table.type));
		for (ColumnInfo c : table.columns) {
			// Each column becomes name, SQL type, source type and key flag, for example
			// "_id:VARCHAR:objectId:true".
			seen.add(c.getName() + ":" + c.getDataTypeName() + ":" + c.getProperty("other:datasourcedatatype") + ":" + c.isKey());
		}
		return seen;
	}

	@Test
	void onStartWritesAFileForEachTableAndView() throws Exception {
		connect(dir, "GenerateSchemaFiles=OnStart").close();
		assertEquals(List.of("orders.rsd", "users.rsd", "v_orders.rsd"), files(dir));
		assertEquals(List.of("orders:TABLE", "_id:VARCHAR:objectId:true", "name:VARCHAR:string:false",
				"total:DOUBLE:double:false"), readBack(dir.resolve("orders.rsd")));
		assertEquals("v_orders:VIEW", readBack(dir.resolve("v_orders.rsd")).get(0));

		// None of these settings should write a file. Each gets its own folder named from
		// off.length(), which is 0, 25, 28 and 60 here, so no two share a folder.
		for (String off : new String[] { "", "GenerateSchemaFiles=Never", "GenerateSchemaFiles=OnCreate",
				"GenerateSchemaFiles=OnStart;_ignore_generateschemafiles=true" }) {
			Path none = Files.createDirectories(dir.resolve("none" + off.length()));
			connect(none, off).close();
			assertEquals(List.of(), files(none), off);
		}
	}

	@Test
	void aTableWithAFileTakesItsColumnsFromIt() throws Exception {
		connect(dir, "GenerateSchemaFiles=OnStart").close();
		Path orders = dir.resolve("orders.rsd");
		// Drops the line of the total column; (?m) makes ^ match at the start of every line.
		String edited = Files.readString(orders).replaceAll("(?m)^.*name=\"total\".*\n", "");
		Files.writeString(orders, edited);
		try (Connection conn = connect(dir, "GenerateSchemaFiles=OnStart")) {
			// Reconnecting with OnStart is expected to leave the edited file as it is, and
			// getColumns then reports only the columns still in it.
			assertEquals(edited, Files.readString(orders));
			ResultSet rs = conn.getMetaData().getColumns(null, null, "orders", "%");
			List<String> columns = new ArrayList<String>();
			while (rs.next()) {
				columns.add(rs.getString("COLUMN_NAME"));
			}
			assertEquals(List.of("_id", "name"), columns);
		}
	}

	@Test
	void onUseWritesTheFileOfATableAStatementUses() throws Exception {
		Path log = dir.resolve("driver.log");
		try (Connection conn = connect(dir, "GenerateSchemaFiles=OnUse;Logfile=" + log + ";Verbosity=2");
				Statement st = conn.createStatement()) {
			assertEquals(List.of(), files(dir));
			st.executeQuery("SELECT * FROM orders");
			assertEquals(List.of("orders.rsd"), files(dir));
			// A file written by OnUse records the type UNKNOWN, unlike the TABLE written at start.
			assertEquals("orders:UNKNOWN", readBack(dir.resolve("orders.rsd")).get(0));
			// nosuch has no collection, so no file is written, and the log records it as an
			// invalid object name.
			st.executeQuery("SELECT * FROM nosuch");
			assertEquals(List.of("orders.rsd"), files(dir));
			// A count that MongoDB runs uses its table too.
			st.executeQuery("SELECT COUNT(*) FROM users");
			assertEquals(List.of("orders.rsd", "users.rsd"), files(dir));
		}
		assertTrue(Files.readString(Path.of(LogFileAppender.buildArchiveName(log.toString(), 1)))
				.contains("[META|Cache ] Invalid object name 'test.nosuch'"));
	}
}
