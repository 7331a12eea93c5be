package IxriRia;

/** Tells why a table cannot take a pushed filter; null when it can. */
final class TableValidator {
	private TableValidator() {
	}

	static Object validate(TableName table, boolean offsetAllowed) {
		// Only a missing table is refused; offsetAllowed does not change the answer.
		return table == null ? "no table" : null;
	}
}
