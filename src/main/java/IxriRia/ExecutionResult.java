package IxriRia;

/** What a write command did: the reply's n, the documents it affected. */
class ExecutionResult {
	private final int affectedRows;

	ExecutionResult(int affectedRows) {
		this.affectedRows = affectedRows;
	}

	public int getAffectedRows() {
		return this.affectedRows;
	}

	/**
	 * Holds only a count, so there is nothing to release.
	 */
	public void close() {
	}
}
