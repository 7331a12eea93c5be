package IxriRia;

import java.util.List;

/**
 * Rewrites a GROUP BY item written as a position of the select list (GROUP BY 1) into that
 * item's expression; a position outside the list is an error.
 */
class GroupByRewriter {
	private final List<Exception> errors;

	GroupByRewriter(Object options, List<Exception> errors) {
		this.errors = errors;
	}

	void rewrite(SqlStatement node, SqlSource source) {
		SelectStatement select = (SelectStatement) node;
		ItemList<Expression> items = select.getGroupByItems();
		for (int i = 0; i < items.size(); i++) {
			// Only an integer literal is a position; any other item is kept as written.
			Object position = items.get(i) instanceof Literal ? items.get(i).evaluate().getObject() : null;
			if (position instanceof Integer) {
				int n = (Integer) position;
				if (n < 1 || n > select.getSelectList().size()) {
					// A bad position is recorded rather than thrown, so the remaining items are
					// still rewritten.
					errors.add(new DriverException("GroupByRewriter",
							"The GROUP BY position " + n + " is not in the select list."));
				} else {
					// Positions count from 1: GROUP BY 2 takes the second select item.
					items.set(i, select.getSelectList().get(n - 1).getExpression());
				}
			}
		}
	}
}
