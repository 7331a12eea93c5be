package IxriRia;

import java.util.HashMap;

/**
 * A table or view as the catalog lists it, with the properties the catalog keeps for it (type: the
 * listCollections type); catalog, schema and type (TABLE, VIEW) as a metadata provider gives them.
 */
class TableInfo {
	final String name;
	String catalog;
	String schema;
	String type;
	/**
	 * Keys compare exactly, case included.
	 */
	final HashMap<String, String> properties = new HashMap<String, String>();

	TableInfo(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getType() {
		return type;
	}

	/** schema.name, or the name alone when no schema is set. */
	public String getQualifiedName() {
		return schema == null ? name : schema + "." + name;
	}

	public String getProperty(String key) {
		// Null for a key that was never set.
		return this.properties.get(key);
	}
}
