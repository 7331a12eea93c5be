package IxriRia;

/** A property a SQL dialect may list values for. */
enum DialectProperty {
	/**
	 * The only property a dialect can list values for.
	 */
	SQLDialectCustomCompareOp
}
