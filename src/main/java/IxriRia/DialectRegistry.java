package IxriRia;

import java.util.Map;

/** Holds the SQL dialect in force; the driver's own lists no dialect properties. */
class DialectRegistry {
	/**
	 * Not final, so assigning here changes the dialect wherever it is read.
	 */
	static SqlDialect current = new SqlDialect(Map.of());
}
