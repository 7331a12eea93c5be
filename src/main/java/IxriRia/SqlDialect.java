package IxriRia;

import java.util.Map;

/** A SQL dialect: the values it lists for each DialectProperty. */
class SqlDialect {
	private final Map<DialectProperty, String[]> values;

	SqlDialect(Map<DialectProperty, String[]> values) {
		// The map is held as passed, so later changes to it show in the dialect.
		this.values = values;
	}

	/** The values listed for the property, or null when the dialect lists none. */
	String[] getValues(DialectProperty property) {
		return values.get(property);
	}
}
