package IxriRia;

/** Finds the table a reference reads through: a derived table's subquery; a collection has none. */
final class TableResolver {
	private TableResolver() {
	}

	/**
	 * The connection is not read; a reference with no nested subquery resolves to null.
	 */
	static Object resolve(TableName reference, BaseConnection connection) {
		return reference.hasNested() ? reference.getNested() : null;
	}
}
