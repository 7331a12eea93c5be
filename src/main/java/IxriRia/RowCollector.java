package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** Takes the rows a script returns. */
class RowCollector {
	private final List<Row> rows = new ArrayList<Row>();

	List<Row> getRows() {
		// The live list; the script's rows are added to it.
		return rows;
	}
}
