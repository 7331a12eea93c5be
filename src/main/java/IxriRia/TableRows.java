package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The rows of a table that the engine hands in: a CTE's rows read back by its recursive part. */
class TableRows implements RowSource {
	private CoreColumn[] columns;
	private List<IDataRow> rows = new ArrayList<IDataRow>();
	IDataRow row;

	public void setParams(CoreColumn[] columns) {
		this.columns = columns;
	}

	public void setRows(List<IDataRow> rows) {
		this.rows = rows;
	}

	public boolean hasRows() {
		return !this.rows.isEmpty();
	}

	/**
	 * Swaps in a new empty list rather than clearing, so a list handed to setRows is left
	 * untouched.
	 */
	public void reset() {
		this.rows = new ArrayList<IDataRow>();
	}

	List<IDataRow> getRows() {
		return this.rows;
	}

	public CoreColumn[] getColumns() {
		return this.columns;
	}

	public Object getValue(int index) {
		// Reads the field row, which must be set first; setRows and reset do not move it, so a
		// null row throws.
		return this.row.getValue(index);
	}
}
