package IxriRia;

import java.util.LinkedHashMap;

/** A document that a statement sends, as its values by field name. */
@SuppressWarnings("serial")
class DocumentRow extends LinkedHashMap<String, Object> implements ResultRow {
	/**
	 * Keys keep insertion order; lookup is case-sensitive and gives null when the field is absent.
	 */
	@Override
	public Object getValue(String column) {
		return get(column);
	}
}
