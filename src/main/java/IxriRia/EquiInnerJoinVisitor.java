package IxriRia;

import java.util.List;

/**
 * Turns a comma join into an inner join: a table after a comma that the WHERE ties to the tables
 * before it by an equality of their columns is joined ON those equalities, which leave the WHERE.
 */
class EquiInnerJoinVisitor {
	private final List<Exception> errors;

	EquiInnerJoinVisitor(Object options, List<Exception> errors) {
		this.errors = errors;
	}

	void visit(SqlStatement statement, SqlSource context) {
		TableName head = statement.getTable();
		// Only a SELECT with at least two comma-separated tables has anything to turn.
		if (!(statement instanceof SelectStatement) || head == null || head.getNext() == null) {
			return;
		}
		CriteriaList<Expression> criteria = statement.getCriteria();
		java.util.ArrayList<String> before = new java.util.ArrayList<String>();
		// before holds the lower-cased alias, or name, of each table already in the join chain.
		before.add(key(head));
		TableName last = head;
		// last ends at the tail of the head's join chain, where new joins attach.
		while (last.getJoin() != null) {
			before.add(key(last = last.getJoin().getTable()));
		}
		// Stops at the first comma table that has joins of its own.
		while (head.getNext() != null && head.getNext().getJoin() == null) {
			TableName t = head.getNext();
			Expression on = null;
			for (int i = 0; i < criteria.size(); i++) {
				if (ties(criteria.get(i), key(t), before)) {
					// Several equalities to earlier tables are ANDed into one ON condition.
					on = on == null ? criteria.get(i) : new LogicalCondition(on, LogicalOperator.And, criteria.get(i));
					// i-- keeps the index on the criterion that moved into this slot.
					criteria.remove(i--);
				}
			}
			if (on == null) {
				// A table with no tying equality ends the rewrite; it and the tables after it stay
				// comma-joined.
				return;
			}
			// Moves t from the comma list to the join chain: FROM a, b WHERE a.x = b.y becomes a
			// JOIN b ON a.x = b.y.
			head.next = t.getNext();
			t.next = null;
			last.join = new JoinItem(JoinItem.JoinType.INNER, t, on, null, null);
			last = t;
			before.add(key(t));
		}
		((SelectStatement) statement).setCriteria(criteria);
	}

	private static String key(TableName t) {
		// The alias wins over the name, lower-cased to match in any case.
		return (t.getAlias() != null ? t.getAlias() : t.getName()).toLowerCase();
	}

	/** column = column, one of the table, the other of a table before it. */
	private static boolean ties(Expression e, String table, List<String> before) {
		if (!(e instanceof Comparison) || ((Comparison) e).getOperator() != ComparisonOperator.EQUAL
				|| !(((Comparison) e).getLeft() instanceof ColumnReference)
				|| !(((Comparison) e).getRight() instanceof ColumnReference)) {
			return false;
		}
		String a = ((ColumnReference) ((Comparison) e).getLeft()).getTableName();
		String b = ((ColumnReference) ((Comparison) e).getRight()).getTableName();
		// A column without a table qualifier never ties.
		return a != null && b != null && (table.equalsIgnoreCase(a) && before.contains(b.toLowerCase())
				|| table.equalsIgnoreCase(b) && before.contains(a.toLowerCase()));
	}
}
