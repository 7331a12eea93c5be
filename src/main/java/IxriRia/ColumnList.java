package IxriRia;

/** The select list of a SELECT; an aliased expression added to it becomes an item with that alias. */
@SuppressWarnings("serial")
class ColumnList extends ItemList<SelectItem> {
	public boolean add(Expression column) {
		return add(new SelectItem(column, column.getAlias()));
	}
}
