package IxriRia;

/**
 * Rewrites a statement in place: its FROM (rewriteFrom), its select columns (rewriteColumn; null
 * removes the column) and its WHERE (rewriteCondition; null removes it). A subclass says how each
 * part changes; by default a comparison or NOT is rebuilt from its rewritten operands, and goes
 * when one goes. A NOT whose operand lost a side goes too: it would keep rows the whole NOT drops.
 */
abstract class ExpressionRewriter {
	protected ClauseType clause;
	protected SelectStatement select;

	public void rewrite(SqlStatement statement) throws Exception {
		if (statement instanceof SelectStatement) {
			this.select = (SelectStatement) statement;
			this.select.table = rewriteFrom(this.select.table);
			// Walks backwards so a removal does not shift the items still to visit.
			for (int i = this.select.items.size() - 1; i >= 0; i--) {
				// The result only decides removal; the item keeps its own expression.
				if (rewriteColumn(this.select.items.get(i).getExpression()) == null) {
					this.select.items.remove(i);
				}
			}
		}
		// A WHERE that is not a Condition is left as it is.
		if (statement.where instanceof Condition) {
			this.clause = ClauseType.CRITERIA;
			// A null result drops the whole WHERE.
			statement.where = rewriteCondition((Condition) statement.where);
		}
	}

	protected TableName rewriteFrom(TableName table) throws Exception {
		return table;
	}

	protected Expression rewriteColumn(Expression column) throws Exception {
		return column;
	}

	protected Expression rewriteElement(Expression element) throws Exception {
		// Only column references go through rewriteColumn; literals and other expressions stay.
		return element instanceof ColumnReference ? rewriteColumn(element) : element;
	}

	protected Expression rewriteExpression(Expression expression) throws Exception {
		if (expression instanceof Condition) {
			return rewriteCondition((Condition) expression);
		}
		// A missing operand stays null, which the callers read as gone.
		return expression == null ? null : rewriteElement(expression);
	}

	protected Condition rewriteCondition(Condition condition) throws Exception {
		if (condition instanceof Comparison) {
			Comparison comparison = (Comparison) condition;
			Expression left = rewriteExpression(comparison.getLeft());
			Expression right = rewriteExpression(comparison.getRight());
			// A comparison that lost a side is dropped whole.
			if (left == null || right == null) {
				return null;
			}
			// Unchanged operands keep the same object, so identity shows whether anything changed.
			return left == comparison.getLeft() && right == comparison.getRight() ? comparison
					: new Comparison(left, comparison.getOperator(), right);
		} else if (condition instanceof LogicalCondition) {
			LogicalCondition logical = (LogicalCondition) condition;
			Expression left = rewriteExpression(logical.getLeft());
			Expression right = rewriteExpression(logical.getRight());
			if (left == logical.getLeft() && right == logical.getRight()) {
				return logical;
			}
			if (left == null || right == null) {
				// Under AND the surviving side stays alone: a=1 AND b=2 losing b=2 becomes a=1.
				// Under OR, or with both sides gone, the whole goes.
				return logical.getOperator() == LogicalOperator.And ? (Condition) (left == null ? right : left) : null;
			}
			return new LogicalCondition(left, logical.getOperator(), right);
		} else if (condition instanceof NotCondition) {
			Expression operand = rewriteExpression(((NotCondition) condition).getOperand());
			// The count differs when an AND inside lost a part, e.g. NOT (a AND b) shrunk to NOT
			// a; such a NOT is dropped.
			return operand == null || sides(operand) != sides(((NotCondition) condition).getOperand()) ? null
					: operand == ((NotCondition) condition).getOperand() ? condition : new NotCondition(operand);
		}
		return condition;
	}

	/** The number of conditions that AND, OR and NOT join in the expression. */
	private static int sides(Expression e) {
		// e.g. NOT (a AND (b OR c)) counts 3.
		return e instanceof LogicalCondition ? sides(((LogicalCondition) e).getLeft()) + sides(((LogicalCondition) e).getRight())
				: e instanceof NotCondition ? sides(((NotCondition) e).getOperand()) : 1;
	}
}
