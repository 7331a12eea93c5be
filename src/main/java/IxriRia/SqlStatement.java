package IxriRia;

/**
 * A statement of the SQL engine's tree, as the parser builds it: the table it works on and its
 * WHERE, which getCriteria gives as the list of conditions that are joined by AND.
 */
abstract class SqlStatement {
	protected TableName table;
	protected Expression where;

	public TableName getTable() {
		return this.table;
	}

	public Expression getWhere() {
		return this.where;
	}

	public CriteriaList<Expression> getCriteria() {
		CriteriaList<Expression> criteria = new CriteriaList<Expression>();
		addConjuncts(this.where, criteria);
		return criteria;
	}

	private static void addConjuncts(Expression e, CriteriaList<Expression> criteria) {
		if (e instanceof LogicalCondition && ((LogicalCondition) e).getOperator() == LogicalOperator.And) {
			addConjuncts(((LogicalCondition) e).getLeft(), criteria);
			addConjuncts(((LogicalCondition) e).getRight(), criteria);
		} else if (e != null) {
			criteria.add(e);
		}
	}

	/** The select list; a statement other than a SELECT selects nothing. */
	public ItemList<SelectItem> getSelectList() {
		return new ItemList<SelectItem>();
	}
}
