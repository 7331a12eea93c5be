/*
 * Gives the inherited ItemList operations column-specific names, reading a column or its name by
 * index and returning the columns as an array.
 */
package IxriRia;

/** The columns of a table, in order. */
@SuppressWarnings("serial")
class ColumnList extends ItemList<ColumnInfo> {
	public int getCount() {
		return size();
	}

	public ColumnInfo getColumn(int index) {
		return get(index);
	}

	public void addColumn(ColumnInfo column) {
		add(column);
	}

	public String getColumnName(int index) {
		return get(index).getName();
	}

	public ColumnInfo[] getColumns() {
		return toArray(new ColumnInfo[0]);
	}
}
