/*
 * Checks the driver's JDBC metadata against a MongoDB server seeded once for the class. It covers
 * getColumns, which joins a collection's $jsonSchema validator with columns sampled from its
 * documents, and the FlattenArrays option. It also covers getIndexInfo and an index reader whose
 * connection fails, the sys_connection_hierarchy table built from bundled resource files, and
 * parameter lookup in ProcedureParameterList. people and nobody share one schema, but only people
 * holds a document, so comparing them shows which columns come from sampling.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.client.model.CreateCollectionOptions;
import com.mongodb.client.model.Indexes;
import com.mongodb.client.model.ValidationOptions;

class MetadataTest {

	static MongoTestServer mongo;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(List.of(
				MongoTestServer.doc("{name: 'Ann', age: 34, tags: ['a', 'b']}"),
				MongoTestServer.doc("{name: 'Bob', age: 28}")));
		// The name index exists, yet getIndexInfo for users is expected to report only the _id
		// row.
		mongo.database("test").getCollection("users").createIndex(Indexes.ascending("name"));
		// email is required, age is an int and pic is javascript; for nobody, which has no
		// documents, the validator is the only source of columns besides _id.
		CreateCollectionOptions schema = new CreateCollectionOptions().validationOptions(new ValidationOptions().validator(
				MongoTestServer.doc("{$jsonSchema: {required: ['email'], properties: {email: {bsonType: 'string'},"
						+ " age: {bsonType: 'int'}, pic: {bsonType: 'javascript'}}}}")));
		mongo.database("test").createCollection("people", schema);
		mongo.database("test").createCollection("nobody", schema);
		mongo.database("test").getCollection("people").insertOne(MongoTestServer.doc("{name: 'Ann', email: 'ann@x.org'}"));
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	/** name:type:nullable:decimal digits of each column. */
	private static List<String> columns(Connection conn, String table) throws Exception {
		ResultSet rs = conn.getMetaData().getColumns(null, null, table, "%");
		// Column 9 of getColumns is DECIMAL_DIGITS, typed INTEGER; getObject gives null there for
		// non-numeric columns.
		assertEquals(Types.INTEGER, rs.getMetaData().getColumnType(9));
		List<String> seen = new ArrayList<String>();
		while (rs.next()) {
			seen.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("DATA_TYPE") + ":" + rs.getInt("NULLABLE") + ":"
					+ rs.getObject("DECIMAL_DIGITS"));
		}
		return seen;
	}

	@Test
	void theJsonSchemaJoinsTheSampledColumnsAndDecimalDigitsFollowTheType() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url(""))) {
			// DATA_TYPE 12 is VARCHAR and 4 is INTEGER; NULLABLE 0 means no nulls and 1 means
			// nullable. _id and the required email are not nullable, name comes only from people's
			// document, and the javascript pic is reported as VARCHAR.
			assertEquals(List.of("_id:12:0:null", "name:12:1:null", "email:12:0:null", "age:4:1:0", "pic:12:1:null"),
					columns(conn, "people"));
			assertEquals(List.of("_id:12:0:null", "email:12:0:null", "age:4:1:0", "pic:12:1:null"), columns(conn, "nobody"));
		}
	}

	@Test
	void flattenArraysGivesElementColumns() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("FlattenArrays=2"));
				Statement st = conn.createStatement()) {
			// FlattenArrays=2 adds one column per array element, tags.0 and tags.1, and a
			// bracketed name selects the second element in SQL.
			assertEquals(List.of("_id:12:0:null", "name:12:1:null", "age:4:1:0", "tags:12:1:null", "tags.0:12:1:null",
					"tags.1:12:1:null"), columns(conn, "users"));
			assertEquals(List.of("b"), SqlSelectTest.rows(st, "SELECT [tags.1] FROM users WHERE name = 'Ann'"));
		}
		// A name=count value flattens just that array to that many elements: tags=1 gives tags.0
		// but no tags.1.
		try (Connection conn = DriverManager.getConnection(mongo.url("FlattenArrays=tags=1"))) {
			assertTrue(columns(conn, "users").contains("tags.0:12:1:null"));
			assertFalse(columns(conn, "users").contains("tags.1:12:1:null"));
		}
		// FlattenArrays=x gives no element columns.
		try (Connection conn = DriverManager.getConnection(mongo.url("FlattenArrays=x"))) {
			assertFalse(columns(conn, "users").contains("tags.0:12:1:null"));
		}
	}

	@Test
	void indexInfoListsTheKeyColumns() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url(""))) {
			ResultSet rs = conn.getMetaData().getIndexInfo(null, null, "users", false, false);
			assertTrue(rs.next());
			assertEquals("_id", rs.getString("COLUMN_NAME"));
			// The _id index is unique and typed tableIndexOther; its name comes from
			// IndexNames.forPrimaryKey on the cached _id column.
			assertFalse(rs.getBoolean("NON_UNIQUE"));
			assertEquals(DatabaseMetaData.tableIndexOther, rs.getShort("TYPE"));
			ColumnInfo id = SchemaCache.getTable(conn.unwrap(BaseConnection.class), null, null, "users").getColumn("_id");
			assertEquals(IndexNames.forPrimaryKey(id), rs.getString("INDEX_NAME"));
			assertFalse(rs.next());
		}
		MetadataContext context = new MetadataContext();
		// The connection's column lookup always throws, and the reader passes that DriverException
		// on as a DataAccessException with the same message.
		context.put("connection", (DbConnection) (catalog, schema, table, options) -> {
			throw new DriverException("test", "no columns");
		});
		DataAccessException e = assertThrows(DataAccessException.class, () -> new IndexMetadataReader().populate(context));
		assertEquals("no columns", e.getMessage());
	}

	@Test
	void connectionHierarchyListsTheBundledDefinitions() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			String jdbc = PlatformUtil.readResource("/resources/jdbc.json");
			String synch = PlatformUtil.readResource("/resources/synch.json");
			String enthubh = PlatformUtil.readResource("/resources/enthubh.json");
			// Three rows, each pairing a context name with the full text of its resource file.
			assertEquals(List.of("_jdbc|" + jdbc, "_synch|" + synch, "_enthubh|" + enthubh),
					SqlSelectTest.rows(st, "SELECT Context, Definition FROM sys_connection_hierarchy"));
			assertEquals(List.of("_synch"), SqlSelectTest.rows(st, "SELECT Context FROM sys_connection_hierarchy WHERE Context = '_synch'"));
			// Context names match exactly, so 'jdbc' without the leading underscore finds nothing.
			assertEquals(List.of(), SqlSelectTest.rows(st, "SELECT Context FROM sys_connection_hierarchy WHERE Context = 'jdbc'"));
			// The driver reads its own tables: nothing goes to MongoDB.
			assertEquals(List.of("3"), SqlSelectTest.rows(st, "SELECT COUNT(*) FROM sys_connection_hierarchy"));
			// ORDER BY and LIMIT work on this table too: _enthubh sorts first.
			assertEquals(List.of("_enthubh"), SqlSelectTest.rows(st, "SELECT Context FROM sys_connection_hierarchy ORDER BY Context LIMIT 1"));
			// Moving one resource file away makes the next query fail with that resource's path in
			// the message, so each query reads the files again; finally moves it back for the
			// other tests.
			Path file = Paths.get(PlatformUtil.class.getResource("/resources/synch.json").toURI());
			Path moved = file.resolveSibling("synch.json.away");
			Files.move(file, moved);
			try {
				SQLException e = assertThrows(SQLException.class,
						() -> st.executeQuery("SELECT Context FROM sys_connection_hierarchy"));
				assertEquals("Error reading the resource file : '/resources/synch.json'", e.getMessage());
			} finally {
				Files.move(moved, file);
			}
		}
	}

	@Test
	void procedureParametersAreFoundByNameAndIndex() {
		ProcedureParameterList list = new ProcedureParameterList(new ProcedureColumn[] {
				new ProcedureColumn("sp1", "@a", DatabaseMetaData.procedureColumnIn),
				new ProcedureColumn("sp1", "@b", DatabaseMetaData.procedureColumnOut) });
		// Procedure and parameter names match ignoring case, and an unknown procedure gives -1.
		assertEquals(1, list.findIndexOf("SP1", "@B"));
		assertEquals(-1, list.findIndexOf("x", "@a"));
		// An index past the end fails with a QueryException that names the list's procedure.
		assertEquals("Invalid parameter index [5] for procedure 'sp1'.",
				assertThrows(QueryException.class, () -> list.getParameter(5)).getMessage());
		// An empty list has no procedure name to report, so its message gives only the index.
		assertEquals("Invalid parameter index [0].",
				assertThrows(QueryException.class, () -> new ProcedureParameterList().getParameter(0)).getMessage());
		assertEquals("Invalid parameter name '@z' for procedure 'sp1'",
				assertThrows(QueryException.class, () -> list.getColumnFieldByName("@z", "Direction")).getMessage());
	}
}
