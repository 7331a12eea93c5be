/*
 * Walks the WHERE of a statement through AND/OR and NOT, and records an error for each comparison
 * whose right side is a subquery that selects anything but a single column. Errors are added to
 * the caller's list rather than thrown, so one pass reports every bad subquery. A null WHERE
 * matches no branch and adds nothing.
 */
package IxriRia;

import java.util.List;

/** Checks the subqueries of a WHERE: one that gives the values of an IN selects one column. */
class SubQueryCriteriaChecker {
	private final RewriteRuleType kind;

	SubQueryCriteriaChecker(RewriteRuleType kind, Object options, SqlSource context) {
		this.kind = kind;
	}

	void check(SelectStatement statement, List<Exception> errors) {
		check(statement.getWhere(), errors);
	}

	private void check(Expression e, List<Exception> errors) {
		if (e instanceof LogicalCondition) {
			check(((LogicalCondition) e).getLeft(), errors);
			check(((LogicalCondition) e).getRight(), errors);
		} else if (e instanceof NotCondition) {
			check(((NotCondition) e).getOperand(), errors);
		} else if (e instanceof Comparison && ((Comparison) e).getRight() instanceof SubqueryExpression) {
			SelectStatement subquery = ((SubqueryExpression) ((Comparison) e).getRight()).getSubquery();
			// A UNION's column list is its first SELECT's, so only the leftmost branch is checked;
			// for example, (A UNION B) UNION C checks A.
			while (subquery instanceof UnionStatement) {
				subquery = ((UnionStatement) subquery).getLeft();
			}
			// Both a two-column list and a lone * fail here.
			if (subquery.getSelectList().size() != 1
					|| subquery.getSelectList().get(0).getExpression() instanceof AllColumnsExpression) {
				errors.add(new DriverException(this.kind.name(),
						"Only one expression can be specified in the select list when the subquery is not introduced with EXISTS."));
			}
		}
	}
}
