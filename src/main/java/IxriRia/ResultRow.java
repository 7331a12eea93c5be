package IxriRia;

/** A row whose values are found by column name. */
interface ResultRow {
	/**
	 * ResultCollector reads key columns through this.
	 */
	Object getValue(String column);
}
