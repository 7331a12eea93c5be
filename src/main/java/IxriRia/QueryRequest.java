package IxriRia;

/** A request to a pushdown analysis: its payload and its type (1 analyses the statement). */
class QueryRequest {
	private final QueryPayload payload;
	private final int type;

	QueryRequest(QueryPayload payload, int type) {
		this.payload = payload;
		this.type = type;
	}

	public int getType() {
		return this.type;
	}

	public QueryPayload getPayload() {
		return this.payload;
	}

	/**
	 * The same payload as getPayload.
	 */
	public QueryPayload getStatement() {
		return this.payload;
	}
}
