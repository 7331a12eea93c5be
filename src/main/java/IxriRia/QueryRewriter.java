package IxriRia;

/**
 * The base of a rewriter of a whole query: createStatement gives the statement of the context as
 * findRecursiveQuery rewrites it, or the statement itself when that finds nothing to rewrite.
 */
abstract class QueryRewriter {
	protected final SqlSource context;
	protected final ConnectionSettings settings;

	protected QueryRewriter(SqlSource context, ConnectionSettings settings) {
		this.context = context;
		this.settings = settings;
	}

	protected SqlStatement createStatement(SqlSource source, SqlSource context, boolean flag) throws Exception {
		// source and flag are not read.
		SqlStatement query = findRecursiveQuery(context);
		// Without a rewrite this falls back to the subquery of the context statement's table.
		return query != null ? query : context.getStatement().getTable().getSubquery();
	}

	protected SqlStatement findRecursiveQuery(SqlSource context) throws Exception {
		// Finds nothing here, so createStatement always falls back.
		return null;
	}
}
