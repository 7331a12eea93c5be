package IxriRia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The result tables a connection keeps, by name in any case: LastResultInfo holds index, code and
 * errmsg of each write error of the last INSERT. select names the table that stored rows go to.
 */
class ResultInfoStore {
	private final HashMap<String, ColumnInfo[]> columns = new HashMap<String, ColumnInfo[]>();
	private final HashMap<String, List<Object[]>> rows = new HashMap<String, List<Object[]>>();
	private String selected;

	ResultInfoStore() {
		// LastResultInfo exists from the start, with no rows, so it can be read before any write.
		select("LastResultInfo");
		store(getColumns(null), new ArrayList<Object[]>());
	}

	void select(String table) {
		// Names are lowercased here and on lookup, so tables match in any case.
		this.selected = table.toLowerCase();
	}

	/** The columns a write to the table leaves in the result: those of a MongoDB write error. */
	ColumnInfo[] getColumns(String table) {
		// The table is not read: every table gets these same three columns.
		return new ColumnInfo[] { new ColumnInfo("index", "index", Types.INTEGER, "INTEGER", false),
				new ColumnInfo("code", "code", Types.INTEGER, "INTEGER", false),
				new ColumnInfo("errmsg", "errmsg", Types.VARCHAR, "VARCHAR", false) };
	}

	/** Makes the rows, of those columns, the selected table's. */
	void store(ColumnInfo[] cols, List<Object[]> list) {
		// Replaces both the columns and the rows under the selected name; the list itself is kept,
		// so later additions show.
		this.columns.put(this.selected, cols);
		this.rows.put(this.selected, list);
	}

	/** The columns of the kept table of that name, or null when none is kept. */
	ColumnInfo[] getTableColumns(String table) {
		// Null when no table of that name is kept.
		return table == null ? null : this.columns.get(table.toLowerCase());
	}

	List<Object[]> getRows(String table) {
		// Null when no table of that name is kept.
		return this.rows.get(table.toLowerCase());
	}
}
