package IxriRia;

/** The condition that a row is kept under the key (a result collection's name); it is about no table. */
class KeyCriterion implements Criterion {
	/**
	 * Its table and alias are null, so no table's columns are involved.
	 */
	final String keyValue;

	KeyCriterion(String keyValue) {
		this.keyValue = keyValue;
	}

	@Override
	public TableName getTable() {
		return null;
	}

	@Override
	public String getTableAlias() {
		return null;
	}
}
