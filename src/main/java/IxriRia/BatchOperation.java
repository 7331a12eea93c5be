package IxriRia;

/** A JDBC batch: statements with their parameter values, run together, with a count and an error each. */
interface BatchOperation {
	void setOption(int flag, int value);

	void addBatch(Session session, ParsedStatement statement) throws Exception;

	void addBatchWithParameters(Session session, ParsedStatement statement, ParameterSet params) throws Exception;

	void clearBatch() throws Exception;

	int[] executeBatch() throws Exception;

	int getUpdateCount(int index);

	/**
	 * Null when the statement at that index succeeded, as BaseStatement reads it.
	 */
	Exception getError(int index);

	int getBatchSize();
}
