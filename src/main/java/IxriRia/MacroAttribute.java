package IxriRia;

/** A name and value that MacroWriter adds to a command. */
class MacroAttribute {
	final String name;
	/**
	 * MacroWriter writes it as a BSON string (type 2).
	 */
	final String value;

	MacroAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
