package IxriRia;

/** One attribute of a script element, as written. */
class TagAttribute {
	private final String name;
	private final String value;

	/**
	 * Name and value are stored exactly as written, with no case folding or trimming.
	 */
	TagAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	String getName() {
		return name;
	}

	String getValue() {
		return value;
	}
}
