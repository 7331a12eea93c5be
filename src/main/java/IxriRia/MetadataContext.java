package IxriRia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The inputs of a metadata listing (connection, catalogName, schemaName, tableName, ...) and the
 * rows a MetadataCollector builds in it: put sets values of the current row, commitRow keeps a
 * copy of them.
 */
class MetadataContext {
	private final HashMap<String, Object> values = new HashMap<String, Object>();
	final List<HashMap<String, Object>> rows = new ArrayList<HashMap<String, Object>>();

	Object getObject(String name) {
		return values.get(name);
	}

	String getString(String name) {
		return (String) values.get(name);
	}

	void put(String name, Object value) {
		// Values carry over between rows, so a field not set again keeps the last row's value.
		values.put(name, value);
	}

	void commitRow() {
		// The copy keeps later puts from changing rows already kept.
		rows.add(new HashMap<String, Object>(values));
	}

	/** The SQL dialect in force. */
	SqlDialect getDialect() {
		return DialectRegistry.current;
	}
}
