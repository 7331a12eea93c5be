package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** Gathers generated keys: the values of the target table's key columns in each document a write sent. */
class ResultCollector {
	TableInfo target;
	private final List<String> columns = new ArrayList<String>();
	private final List<Object[]> rows = new ArrayList<Object[]>();

	/** Adds a row for each document sent (none when sent is null). */
	void collect(ExecutionContext context, TableInfo target, List<ResultRow> sent) throws DriverException {
		// The target is recorded even when nothing is collected.
		this.target = target;
		if (sent == null || target == null) {
			return;
		}
		// Key columns are looked up only on the first call that has a target; later calls reuse
		// them, even for another table.
		if (this.columns.isEmpty()) {
			ColumnList found = context.getTableColumns(target.getCatalog(), target.getSchema(), target.getName());
			for (int i = 0; i < found.getCount(); i++) {
				if (found.getColumn(i).isKey()) {
					this.columns.add(found.getColumnName(i));
				}
			}
		}
		for (ResultRow row : sent) {
			// One slot per key column, in the order getColumns gives; with no key columns each row
			// is an empty array.
			Object[] keys = new Object[this.columns.size()];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = row.getValue(this.columns.get(i));
			}
			this.rows.add(keys);
		}
	}

	String[] getColumns() {
		return this.columns.toArray(new String[0]);
	}

	List<Object[]> getRows() {
		// The live list; callers see rows added later.
		return this.rows;
	}
}
