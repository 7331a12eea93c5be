package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The result of a query: the labels of its columns and its rows. */
class QueryResult {
	final String[] columns;
	final List<Object[]> rows = new ArrayList<Object[]>();
	/** The java.sql.Types code of each column that the query knows; 0 where its values tell. */
	int[] types;

	QueryResult(String[] columns) {
		this.columns = columns;
	}
}
