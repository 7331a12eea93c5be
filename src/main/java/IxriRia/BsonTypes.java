package IxriRia;

/** The names MongoDB gives the BSON types, by type code. */
final class BsonTypes {
	private static final String[] NAMES = { "eoo", "double", "string", "object", "array", "binData",
			"undefined", "objectId", "bool", "date", "null", "regex", "dbPointer", "javascript", "symbol",
			"javascriptWithScope", "int", "timestamp", "long", "decimal" };

	private BsonTypes() {
	}

	static String getTypeName(int type) {
		return type == 127 ? "maxKey" : type == 255 || type == -1 ? "minKey" : NAMES[type];
	}
}
