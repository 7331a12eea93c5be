package IxriRia;

/** The names a script tag answers to, bare and with each prefix, and the namespace of the prefixes. */
class TagNames {
	static final String URI = "http://scripts.example/ns?RsbOps/v2/";
	private final String[] names;

	TagNames(String... names) {
		this.names = names;
	}

	/** The name the node is written with when it is one of these, else the first. */
	String nameOf(ScriptNode node) {
		for (String name : names) {
			if (name.equalsIgnoreCase(node.qName)) {
				return name;
			}
		}
		// With no match the first name is returned, so at least one name must be given or this
		// throws.
		return names[0];
	}

	/** Makes the tags' prefixes (and no prefix) stand for the script namespace in the parser. */
	static void register(MarkupParser parser) {
		// The empty prefix maps unprefixed elements into the script namespace as well.
		for (String prefix : new String[] { "", "rsb", "api", "arc" }) {
			parser.prefixes.put(prefix, URI);
		}
	}
}
