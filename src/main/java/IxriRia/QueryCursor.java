package IxriRia;

/** The cursor a plan opens for a query in a session. */
class QueryCursor {
	/**
	 * Only for a plan whose createCursor returns a DefaultCursor; any other cursor fails the cast.
	 */
	DefaultCursor cursor;

	QueryCursor(ClientSession session, CommandRequest request, QueryPlan plan) {
		this.cursor = (DefaultCursor) plan.createCursor(new QueryTree(session, request));
	}

	void close() {
		// Only drops the reference; nothing on the server is closed here.
		this.cursor = null;
	}
}
