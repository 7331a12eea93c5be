package IxriRia;

/** A condition of a planned SELECT, with the table it is about (null for none) and that table's alias. */
interface Criterion {
	TableName getTable();

	/**
	 * The table's alias in the SELECT, which may differ from its name.
	 */
	String getTableAlias();
}
