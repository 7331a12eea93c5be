/*
 * Rewrite rule for criteria containing subqueries: each statement that isApplicable accepts is
 * cast to SelectStatement and checked by a SubQueryCriteriaChecker, which adds problems to the
 * shared error list.
 */
package IxriRia;

import java.util.List;

final class SubQueryCriteriaVisitor extends RewriteRule {
	
	public SubQueryCriteriaVisitor( SqlSource context, List<Exception> errors ) {
		super( RewriteRuleType.CriteriaWithSubQuery, context, errors );
	}

	@Override
	protected void visitStatement( SqlStatement statement ) {
		new SubQueryCriteriaChecker( RewriteRuleType.CriteriaWithSubQuery, null, this.context ).check( (SelectStatement) statement, this.errors );
	}

	@Override
	protected boolean matchesStatement( SqlStatement statement ) {
		return this.isApplicable(statement);
	}

}
