package IxriRia;

/** One setting of a PropertySet. */
class PropertyEntry {
	final String name;
	final String value;

	PropertyEntry(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
