package IxriRia;

/** INSERT INTO table (columns) VALUES (...), (...): each value a ValueEntry of its column. */
class InsertStatement extends ModifyQuery {
	protected String commandName = "INSERT";

	/** The table is named by the parser; a null TableInfo leaves it to be set. */
	public InsertStatement(TableInfo table) {
		// With null the table stays unset, as clone needs before copyFrom.
		if (table != null) {
			this.table = new TableName(table.name);
		}
	}

	public InsertStatement(EachElement element, TableInfo table) throws Exception {
		this(table);
	}

	public String getCommandName() {
		return this.commandName;
	}

	protected void copyFrom(InsertStatement other) {
		// The copy shares the table, values and markers objects with other.
		this.table = other.table;
		this.values = other.values;
		this.parameterMarkers = other.parameterMarkers;
	}

	@Override
	public Object clone() {
		InsertStatement copy = new InsertStatement(null);
		copy.copyFrom(this);
		return copy;
	}
}
