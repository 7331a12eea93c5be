package IxriRia;

/**
 * One named setting to read (no value given) or to write.
 */
class Setting {
	final String name;
	private final String value;

	/** A null value makes the setting a query. */
	Setting(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/** Compares without case, and without an index such as the [2] of PartsOffset[2]. */
	boolean isNamed(String aName) {
		int open = name.indexOf('[');
		// PartsOffset[2] matches PartsOffset; anything from [ onwards is ignored.
		return (open < 0 ? name : name.substring(0, open)).equalsIgnoreCase(aName);
	}

	boolean isQuery() {
		return value == null;
	}

	String getValue() {
		return value;
	}

	String getString() {
		return value;
	}

	boolean getBoolean() {
		return PlatformUtil.parseBoolean(value, false);
	}

	int getInt() {
		// Spaces around the number are allowed. A query's null value throws NullPointerException,
		// and a non-number throws NumberFormatException.
		return Integer.parseInt(value.trim());
	}
}
