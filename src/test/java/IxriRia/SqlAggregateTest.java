/*
 * Tests SQL aggregates over the `users` and `t` collections, which are seeded once for the class.
 * The expected rows imply these users: Ann (Oslo, 34), Cid (Oslo, 45), Bob (Rome, 28) and Dee
 * (Lima, 31). Results are compared as the `|`-joined strings that `SqlSelectTest.rows` builds. The
 * tests cover `GROUP BY` with column types, `HAVING` and positional grouping, and statistics over
 * all rows, over no rows and over distinct values.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SqlAggregateTest {

	static MongoTestServer mongo;

	@BeforeAll
	static void seed() {
		mongo = new MongoTestServer();
		mongo.database("test").getCollection("users").insertMany(MongoTestServer.users());
		mongo.database("test").getCollection("t").insertMany(MongoTestServer.t());
	}

	@AfterAll
	static void stop() {
		mongo.close();
	}

	@Test
	void groupByComputesEachAggregateWithItsType() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// Oslo groups Ann and Cid: COUNT 2, SUM 34+45=79, AVG 79/2=39.5, MIN name Ann, MAX age
			// 45. Each other city holds one user.
			String sql = "SELECT city, COUNT(*), COUNT(age), SUM(age), AVG(age), MIN(name), MAX(age) FROM users GROUP BY city ORDER BY city";
			assertEquals(List.of("Lima|1|1|31|31.0|Dee|31", "Oslo|2|2|79|39.5|Ann|45", "Rome|1|1|28|28.0|Bob|28"),
					SqlSelectTest.rows(st, sql));
			ResultSetMetaData md = st.executeQuery(sql).getMetaData();
			// The types differ by function: `COUNT` is `INTEGER`, `SUM` of integers is `BIGINT`,
			// and `AVG` is `DOUBLE`.
			assertEquals(Types.INTEGER, md.getColumnType(2));
			assertEquals(Types.BIGINT, md.getColumnType(4));
			assertEquals(Types.DOUBLE, md.getColumnType(5));
		}
	}

	@Test
	void havingKeepsTheGroupsItMatchesAndAPositionNamesASelectItem() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// Oslo is the only city with more than one user, so it is the only group `HAVING`
			// keeps.
			assertEquals(List.of("Oslo|2"), SqlSelectTest.rows(st, "SELECT city, COUNT(*) FROM users GROUP BY city HAVING COUNT(*) > 1"));
			// `GROUP BY 1` names the first select item, `city`, and gives the same result as
			// naming it.
			assertEquals(List.of("Oslo|2"), SqlSelectTest.rows(st, "SELECT city, COUNT(*) FROM users GROUP BY 1 HAVING COUNT(*) > 1"));
			// The select list has two items, so position 3 names nothing and is refused.
			assertEquals("The GROUP BY position 3 is not in the select list.",
					assertThrows(SQLException.class, () -> st.executeQuery("SELECT city, COUNT(*) FROM users GROUP BY 3")).getMessage());
		}
	}

	@Test
	void statisticsOverAllRows() throws Exception {
		try (Connection conn = DriverManager.getConnection(mongo.url("")); Statement st = conn.createStatement()) {
			// For ages 28, 31, 34 and 45 the mean is 34.5 and the squared deviations sum to 165.
			// That gives VAR 165/3=55, VARP 165/4=41.25, STDEV √55≈7.4162 and STDEVP
			// √41.25≈6.4226. MEDIAN is (31+34)/2=32.5.
			ResultSet rs = st.executeQuery("SELECT VAR(age), VARP(age), STDEV(age), STDEVP(age), MEDIAN(age), STRING_AGG(name, ',') FROM users");
			assertTrue(rs.next());
			assertEquals(55.0, rs.getDouble(1), 1e-9);
			assertEquals(41.25, rs.getDouble(2), 1e-9);
			assertEquals(7.4162, rs.getDouble(3), 1e-4);
			assertEquals(6.4226, rs.getDouble(4), 1e-4);
			assertEquals(32.5, rs.getDouble(5), 1e-9);
			assertEquals("Ann,Bob,Cid,Dee", rs.getString(6));
			assertFalse(rs.next());
			// One row leaves the sample variance with no n−1 divisor, so it is NULL.
			assertEquals(List.of("null"), SqlSelectTest.rows(st, "SELECT VAR(age) FROM users WHERE name = 'Ann'"));
			// Over no rows COUNT is 0 and the others NULL, in a join and a derived table too.
			assertEquals(List.of("0|0|null"), SqlSelectTest.rows(st, "SELECT COUNT(*), COUNT(age), SUM(age) FROM users WHERE name = 'Zed'"));
			// No value of `t.v` equals a user's age, so the join yields no rows.
			assertEquals(List.of("0"), SqlSelectTest.rows(st, "SELECT COUNT(*) FROM users u JOIN t ON t.v = u.age"));
			assertEquals(List.of("0"), SqlSelectTest.rows(st, "SELECT COUNT(*) FROM (SELECT name FROM users WHERE age > 90) x"));
			// DISTINCT takes each value once.
			assertEquals(List.of("3|4"), SqlSelectTest.rows(st, "SELECT COUNT(DISTINCT city), COUNT(city) FROM users"));
			// `t` holds two distinct values of `v` summing to 5, so their average is 2.5.
			assertEquals(List.of("2|5|2.5"), SqlSelectTest.rows(st, "SELECT COUNT(DISTINCT v), SUM(DISTINCT v), AVG(DISTINCT v) FROM t"));
			// Twice the age total 138 is 276; the multiplication makes the result a double.
			assertEquals(List.of("276.0"), SqlSelectTest.rows(st, "SELECT SUM(age * 2) FROM users"));
			assertEquals("Aggregate function SUM cannot contain '*' argument",
					assertThrows(SQLException.class, () -> st.executeQuery("SELECT SUM(*) FROM users")).getMessage());
		}
	}
}
