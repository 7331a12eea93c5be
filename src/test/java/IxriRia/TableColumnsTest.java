/*
 * Checks the driver's schema discovery against users and orders collections seeded into one shared
 * server before all tests and closed after them. JDBC metadata lists each collection as a table,
 * with its database as the catalog. The columns helper turns getColumns rows into name:type
 * strings. The last two tests drive the type-count and schema-merge code directly, with no
 * connection.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class TableColumnsTest {

	static MongoTestServer mongo;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(MongoTestServer.users());
		mongo.database("test").getCollection("orders").insertMany(MongoTestServer.orders());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	private static List<String> columns(Connection conn, String table) throws Exception {
		// Null catalog and schema patterns match any, and % takes every column of the named table;
		// the assertions rely on the order in which rows come back.
		ResultSet rs = conn.getMetaData().getColumns(null, null, table, "%");
		List<String> seen = new ArrayList<String>();
		while (rs.next()) {
			// DATA_TYPE is a java.sql.Types code, so 12 reads as VARCHAR and 4 as INTEGER in the
			// expected lists.
			seen.add(rs.getString("COLUMN_NAME") + ":" + rs.getInt("DATA_TYPE"));
		}
		return seen;
	}

	@Test
	void tablesAndTheColumnsFoundBySampling() throws Exception {
		// With an empty option string the nested addr fields come back as dotted columns, addr.zip
		// and addr.street.
		try (Connection conn = DriverManager.getConnection(mongo.url(""))) {
			DatabaseMetaData meta = conn.getMetaData();
			ResultSet rs = meta.getTables(null, null, "%", null);
			List<String> tables = new ArrayList<String>();
			while (rs.next()) {
				// TABLE_CAT holds the database name, giving test.orders and test.users.
				tables.add(rs.getString("TABLE_CAT") + "." + rs.getString("TABLE_NAME"));
			}
			assertEquals(List.of("test.orders", "test.users"), tables);
			assertEquals(List.of("_id:12", "name:12", "age:4", "city:12", "tags:12", "addr.zip:12", "addr.street:12"),
					columns(conn, "users"));
			assertEquals(List.of("_id:12", "n:4"), columns(conn, "ord_rs"));

			// The column is looked up as _ID though listed as _id, so this relies on getColumn
			// matching without regard to case; unwrap reaches the driver's own connection class
			// for the cache.
			ColumnInfo id = SchemaCache.getTable(conn.unwrap(BaseConnection.class), null, null, "users").getColumn("_ID");
			assertTrue(id.isKey());
			assertEquals("objectId", id.getProperty("other:datasourcedatatype"));
		}
		// With flattening off, addr stays one VARCHAR column while the other columns and their
		// types are unchanged.
		try (Connection conn = DriverManager.getConnection(mongo.url("FlattenObjects=false;RowScanDepth=-1"))) {
			assertEquals(List.of("_id:12", "name:12", "age:4", "city:12", "tags:12", "addr:12"), columns(conn, "users"));
		}
	}

	@Test
	void mixedTypesTakeTheWidestNumberOrText() {
		// Counts are kept per slot of a 256-long array; typeOf picks one slot from them and
		// sqlTypeOf maps that slot to a JDBC type.
		int[] counts = new int[256];
		counts[16] = 3;
		counts[10] = 1;
		assertEquals(Types.INTEGER, TableAnalyzer.sqlTypeOf(TableAnalyzer.typeOf(counts)));
		counts[1] = 1;
		// A single count in another slot is enough to move the result from INTEGER to DOUBLE, and
		// later to VARCHAR, whatever the counts in the other slots.
		assertEquals(Types.DOUBLE, TableAnalyzer.sqlTypeOf(TableAnalyzer.typeOf(counts)));
		counts[18] = 1;
		assertEquals(Types.DOUBLE, TableAnalyzer.sqlTypeOf(TableAnalyzer.typeOf(counts)));
		counts[2] = 1;
		assertEquals(Types.VARCHAR, TableAnalyzer.sqlTypeOf(TableAnalyzer.typeOf(counts)));
	}

	@Test
	void aStoredJsonSchemaAddsItsTopLevelPropertiesToTheSampledColumns() throws Exception {
		AnalyzedTable table = new AnalyzedTable("users");
		AnalyzedColumn age = new AnalyzedColumn("age", false);
		age.typeCounts[16] = 1;
		table.columns.add(age);
		JsonSchemaParser parser = new JsonSchemaParser();
		// With an empty root path, the properties directly under $jsonSchema are the ones
		// returned.
		parser.setRootPath("");
		parser.parse("{\"$jsonSchema\": {\"required\": [\"email\"], \"properties\": {\"email\": {\"bsonType\": \"string\"},"
				+ " \"age\": {\"bsonType\": [\"long\", \"null\"]}, \"tags\": {\"bsonType\": \"array\", \"items\": {\"bsonType\": \"int\"}}}}}");
		// The sampled age column keeps its place and email and tags are appended after it; email
		// becomes required because the schema lists it under required.
		JsonSchemaTable.addSchemaProperties(table, parser.getProperties());
		List<String> seen = new ArrayList<String>();
		for (AnalyzedColumn c : table.columns) {
			seen.add(c.name + ":" + c.required + ":" + TableAnalyzer.typeOf(c.typeCounts));
		}
		assertEquals(List.of("age:false:18", "email:true:2", "tags:false:2"), seen);
		// The schema's types add to the sampled counts rather than replace them, so age keeps its
		// sampled slot and gains one at 10.
		assertEquals(1, table.findColumn("age").typeCounts[10]);
		assertEquals(1, table.findColumn("tags").typeCounts[16]);
	}
}
