package IxriRia;

import java.util.ArrayList;

/** Settings given by name, such as those of one collection. */
class PropertySet {
	final ArrayList<PropertyEntry> entries = new ArrayList<PropertyEntry>();

	PropertyEntry find(String name) {
		for (PropertyEntry entry : entries) {
			if (entry.name.equalsIgnoreCase(name)) {
				return entry;
			}
		}
		return null;
	}

	void add(String name, String value) {
		entries.add(new PropertyEntry(name, value));
	}
}
