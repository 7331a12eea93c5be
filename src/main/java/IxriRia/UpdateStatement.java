package IxriRia;

/** UPDATE table SET column = value, ... [WHERE]: each assignment a ValueEntry. */
class UpdateStatement extends ModifyQuery {
	/** The table is named by the parser; a null TableInfo leaves it to be set. */
	public UpdateStatement(TableInfo table) {
		if (table != null) {
			// Only the name is kept; catalog and schema stay null.
			this.table = new TableName(table.name);
		}
	}
}
