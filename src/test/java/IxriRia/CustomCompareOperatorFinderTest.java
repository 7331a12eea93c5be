/*
 * Checks that CustomCompareOperatorFinder returns the first of the current dialect's custom
 * compare operators found in a condition's left expression text, or null when none appears.
 * DialectRegistry.current is static, so it is swapped in and then restored in finally. Under the
 * driver's own dialect, the same text yields null.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CustomCompareOperatorFinderTest {

	static ConditionNode condition(String leftSql) {
		return new ConditionNode(new ExpressionNode() {
			public String toString() { return leftSql; }
		});
	}

	@Test
	void findsTheFirstListedOperatorInTheLeftExpression() throws Exception {
		SqlDialect driverOwn = DialectRegistry.current;
		CompareOperatorFinder finder = new CustomCompareOperatorFinder();
		try {
			DialectRegistry.current = new SqlDialect(Map.of(DialectProperty.SQLDialectCustomCompareOp, new String[] { "@>", "~" }));
			assertEquals("@>", finder.findOperator(condition("tags @> '{a}'")));
			assertNull(finder.findOperator(condition("a = 1")));
		} finally {
			DialectRegistry.current = driverOwn;
		}
		assertNull(finder.findOperator(condition("tags @> '{a}'")));
	}
}
