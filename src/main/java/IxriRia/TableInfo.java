package IxriRia;

import java.util.HashMap;

/** A table or view as the catalog lists it, with the properties the catalog keeps for it. */
class TableInfo {
	final String name;
	final HashMap<String, String> properties = new HashMap<String, String>();

	TableInfo(String name) {
		this.name = name;
	}

	public String getProperty(String key) {
		return this.properties.get(key);
	}
}
