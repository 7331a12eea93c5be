package IxriRia;

import java.util.HashMap;
import java.util.Map;

/** A named record in a running script, with its namespaces; as a variable it holds a value. */
class ScriptItem extends Record {
	Object value;
	/**
	 * Declaring the same prefix again replaces its earlier URI.
	 */
	final Map<String, String> namespaces = new HashMap<String, String>();

	void setValue(Object value) {
		this.value = value;
	}

	void declareNamespace(String prefix, String uri) {
		namespaces.put(prefix, uri);
	}

	void removeAttribute(String name) {
		attributes.remove(name);
	}
}
