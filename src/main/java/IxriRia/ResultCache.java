package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The rows the last statement of a context made: the documents an INSERT or UPSERT sent. */
class ResultCache {
	private List<? extends ResultRow> rows = new ArrayList<ResultRow>();

	void setRows(List<? extends ResultRow> rows) {
		// The list is kept, not copied.
		this.rows = rows;
	}

	/** A new list on each call. */
	public List<ResultRow> getRows() {
		// Callers can change the copy without changing the cache.
		return new ArrayList<ResultRow>(this.rows);
	}
}
