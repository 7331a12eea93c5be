package IxriRia;

/**
 * Rows kept as a collection of their own: "$cmd.writeErrors" is the writeErrors array of the last
 * command's reply (namespace: the tree of that field); LastResultInfo the connection's table of them.
 */
class ResultCollection {
	final String collectionName;
	final PathTree namespace;

	private ResultCollection(String collectionName) {
		this.collectionName = collectionName;
		// A leading "$cmd." (five characters) is dropped before splitting on commas, so
		// "$cmd.writeErrors" gives the tree of "writeErrors"; the name itself is kept whole.
		this.namespace = PathTree.fromColumns(collectionName.startsWith("$cmd.") ? collectionName.substring(5)
				: collectionName, ',');
	}

	static ResultCollection of(TableName table) {
		return new ResultCollection(table.getName());
	}

	/** The name its rows are kept under. */
	String getKeyValue() {
		return this.collectionName;
	}
}
