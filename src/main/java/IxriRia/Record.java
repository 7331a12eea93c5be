package IxriRia;

import java.util.LinkedHashMap;
import java.util.Map;

/** A row of named text attributes, as scripts, feeds and listeners pass them on. */
class Record {
	final Map<String, String> attributes = new LinkedHashMap<String, String>();

	/** The attribute's value; null when the record has none. */
	String getAttribute(String name) {
		return attributes.get(name);
	}

	/** A copy with the same attributes (their values are text, so the flag changes nothing). */
	static Record copy(Record source, boolean deep) {
		Record copy = new Record();
		// Only the map is copied; the strings in it are shared.
		copy.attributes.putAll(source.attributes);
		return copy;
	}

	/** The text form: name=value pairs joined by &amp;. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> a : attributes.entrySet()) {
			// Pairs keep their insertion order: a=1 and then b=x give "a=1&b=x". A null value
			// prints as "null".
			sb.append(sb.length() == 0 ? "" : "&").append(a.getKey()).append('=').append(a.getValue());
		}
		return sb.toString();
	}
}
