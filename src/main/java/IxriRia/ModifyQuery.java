package IxriRia;

/**
 * A statement that changes documents: its values (an INSERT's VALUES, an UPDATE's SET) as
 * ValueEntry items, the parameter markers ? it holds, and its WHERE (the clause).
 */
abstract class ModifyQuery extends SqlStatement {
	protected ItemList<ValueEntry> values = new ItemList<ValueEntry>();
	protected ItemList<ValueNode> parameterMarkers = new ItemList<ValueNode>();

	public ItemList<ValueEntry> getValues() {
		return this.values;
	}

	/**
	 * Replaces the list itself, so a list from an earlier getValues call no longer belongs to this
	 * statement.
	 */
	public void setValues(ItemList<ValueEntry> values) {
		this.values = values;
	}

	public ItemList<ValueNode> getParameterMarkers() {
		return this.parameterMarkers;
	}

	/** The table as the catalog names it, for a new statement on it. */
	public TableInfo getTarget() {
		// Built from the name alone; gives null while no table is set.
		return this.table == null ? null : new TableInfo(this.table.getName());
	}

	public void setTable(TableName table) {
		this.table = table;
	}

	public Expression getClause() {
		return this.where;
	}

	public void setClause(Expression clause) {
		this.where = clause;
	}
}
