package IxriRia;

import java.util.LinkedHashMap;

/** A row of values by column name: a document that a statement sent. */
@SuppressWarnings("serial")
class ResultRow extends LinkedHashMap<String, Object> {
	public Object getValue(String name) {
		return get(name);
	}
}
