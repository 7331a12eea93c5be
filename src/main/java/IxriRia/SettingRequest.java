package IxriRia;

/**
 * A setting under the names the MIME classes use; a name may carry an index, as in
 * PartsOffset[2].
 */
class SettingRequest extends Setting {

	/** A null value makes the request a query. */
	SettingRequest(String name, String value) {
		super(name, value);
	}

	boolean is(String aName) {
		return isNamed(aName);
	}

	boolean isGet() {
		return isQuery();
	}

	String getStringValue() {
		return getString();
	}

	String getRawValue() {
		return getValue();
	}

	boolean getBooleanValue() {
		return getBoolean();
	}

	int getIntValue() {
		return getInt();
	}

	/** The number between the brackets of the name; -1 when there is none. */
	int getIndex() {
		int open = name.indexOf('[');
		// PartsOffset[ 2 ] gives 2. A [ with no ] after it, or text that is not a number, throws.
		return open < 0 ? -1 : Integer.parseInt(name.substring(open + 1, name.indexOf(']', open)).trim());
	}
}
