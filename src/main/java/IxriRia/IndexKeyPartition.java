package IxriRia;

/**
 * A SELECT over a result collection taken apart for a QueryPlan: criteria are the trees of the
 * fields it reads (its select list); order the trees of the fields left out of its rows (none).
 */
class IndexKeyPartition {
	PathTree[] criteria;
	PathTree[] order;

	static IndexKeyPartition create(SqlStatement statement, ServerConfig server) {
		IndexKeyPartition partition = new IndexKeyPartition();
		// The select list text is split at commas into one tree, so the list a, b.c reads both
		// fields.
		partition.criteria = new PathTree[] { PathTree.fromColumns(statement.getSelectList().getText(), ',') };
		// Empty: no field is left out of the rows.
		partition.order = new PathTree[0];
		return partition;
	}
}
