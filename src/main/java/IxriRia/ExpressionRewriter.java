package IxriRia;

/** Rewrites the WHERE of a statement in place; a subclass says how each condition changes. */
abstract class ExpressionRewriter {
	protected ClauseType clause;

	public void rewrite(SqlStatement statement) throws Exception {
		if (statement.where instanceof Condition) {
			this.clause = ClauseType.CRITERIA;
			statement.where = rewriteCondition((Condition) statement.where);
		}
	}

	protected Condition rewriteCondition(Condition condition) throws Exception {
		return condition;
	}
}
