package IxriRia;

/** A row of a system table. */
class SystemRow implements ResultRow {
	private final RowId id;

	/** The flag is not read by the system tables. */
	SystemRow(RowId id, boolean flag) {
		this.id = id;
	}

	/** The value of the column of that name (any case), or null. */
	@Override
	public Object getValue(String column) {
		// Values are in schema order. The first name that matches wins.
		for (int i = 0; i < id.values.schema.length; i++) {
			if (id.values.schema[i].getName().equalsIgnoreCase(column)) {
				return id.values.values.get(i);
			}
		}
		return null;
	}
}
