package IxriRia;

/** The names MongoDB gives the BSON types, by type code. */
final class BsonTypes {
	/**
	 * Indexed by type code, from eoo at 0 to decimal at 19.
	 */
	private static final String[] NAMES = { "eoo", "double", "string", "object", "array", "binData",
			"undefined", "objectId", "bool", "date", "null", "regex", "dbPointer", "javascript", "symbol",
			"javascriptWithScope", "int", "timestamp", "long", "decimal" };

	private BsonTypes() {
	}

	/** The type code of a name; -1 for an unknown name. */
	static int getTypeCode(String name) {
		return java.util.Arrays.asList(NAMES).indexOf(name);
	}

	/** Documents and arrays. */
	static boolean isComplexType(String name) {
		return "object".equals(name) || "array".equals(name);
	}

	static String getTypeName(int type) {
		// 127 is maxKey, and 255 or -1 (the byte read signed) is minKey. Any other code outside
		// 0..19 throws.
		return type == 127 ? "maxKey" : type == 255 || type == -1 ? "minKey" : NAMES[type];
	}
}
