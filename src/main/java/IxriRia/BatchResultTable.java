package IxriRia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * The status of each statement of the last batch, kept under BATCH_KEY: "true", or "false" with
 * the error's description and text, then the values of the table's key columns.
 */
class BatchResultTable {
	static final String BATCH_KEY = "BATCH";
	final HashMap<String, List<Vector>> tables = new HashMap<String, List<Vector>>();
	ColumnInfo[] columns;

	boolean contains(String key) {
		return this.tables.containsKey(key);
	}

	void reset(String key) {
		// Throws NullPointerException for a key that was never defined. The entry itself stays,
		// empty.
		this.tables.get(key).clear();
	}

	/** Sets up the BATCH_KEY table with the status columns and the key columns (may be null). */
	void define(ColumnInfo[] keys) {
		this.columns = resolveColumns(keys);
		// Replaces any earlier BATCH_KEY table with an empty one.
		this.tables.put(BATCH_KEY, new ArrayList<Vector>());
	}

	/** The status columns, followed by the key columns. */
	ColumnInfo[] resolveColumns(ColumnInfo[] keys) {
		String[] names = { "Success", "Description", "Exception" };
		// For example, 2 key columns give 5 columns: Success, Description, Exception, then the two
		// keys.
		ColumnInfo[] all = new ColumnInfo[names.length + (keys == null ? 0 : keys.length)];
		for (int i = 0; i < all.length; i++) {
			all[i] = i < names.length ? new ColumnInfo(names[i], names[i], Types.VARCHAR, "VARCHAR", false) : keys[i - names.length];
		}
		return all;
	}

	void addRow(String key, Vector row) {
		// Throws NullPointerException when the key has no table.
		this.tables.get(key).add(row);
	}
}
