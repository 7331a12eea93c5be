package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The result of a query: the labels of its columns and its rows. */
class QueryResult {
	final String[] columns;
	final List<Object[]> rows = new ArrayList<Object[]>();

	QueryResult(String[] columns) {
		this.columns = columns;
	}
}
