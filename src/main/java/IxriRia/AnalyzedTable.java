package IxriRia;

import java.util.ArrayList;

/** The columns found while sampling one table, in the order first seen. */
class AnalyzedTable {
	final String name;
	final ArrayList<AnalyzedColumn> columns = new ArrayList<AnalyzedColumn>();

	AnalyzedTable(String name) {
		this.name = name;
	}

	/**
	 * The match is exact and case-sensitive; null when absent. With duplicate names the first one
	 * added wins.
	 */
	AnalyzedColumn findColumn(String name) {
		for (AnalyzedColumn column : columns) {
			if (column.name.equals(name)) {
				return column;
			}
		}
		return null;
	}
}
