package IxriRia;

/** The select list of a SELECT (the columns of the select clause); an aliased expression added to it becomes an item with that alias. */
@SuppressWarnings("serial")
class SelectList extends ItemList<SelectItem> {
	public boolean add(Expression column) {
		// The alias comes from the expression itself; a null alias leaves the item without one.
		return add(new SelectItem(column, column.getAlias()));
	}
}
