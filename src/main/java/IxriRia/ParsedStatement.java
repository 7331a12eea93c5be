package IxriRia;

/**
 * A statement that changes documents, as the executors and a batch take it: its text, its tree and
 * its kind. getInsert, getUpdate, getDelete and getUpsert each give the tree for their own kind only.
 */
class ParsedStatement {
	private final String text;
	private final ModifyQuery query;
	private final OperationType operation;

	ParsedStatement(String text, ModifyQuery query, OperationType operation) {
		this.text = text;
		this.query = query;
		this.operation = operation;
	}

	public String getText() {
		return this.text;
	}

	public ModifyQuery getQuery() {
		return this.query;
	}

	public OperationType getOperation() {
		return this.operation;
	}

	public ModifyQuery getInsert() {
		return this.operation == OperationType.INSERT ? this.query : null;
	}

	public ModifyQuery getUpdate() {
		return this.operation == OperationType.UPDATE ? this.query : null;
	}

	public ModifyQuery getDelete() {
		return this.operation == OperationType.DELETE ? this.query : null;
	}

	public ModifyQuery getUpsert() {
		return this.operation == OperationType.UPSERT ? this.query : null;
	}
}
