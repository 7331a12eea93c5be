package IxriRia;

/** A read plan: the server it reads from, and the cursor it opens over a query. */
abstract class QueryPlanBase {
	protected ServerConfig source;

	/**
	 * Each call makes a new cursor over the given tree.
	 */
	abstract Cursor createCursor(QueryTree queryTree);
}
