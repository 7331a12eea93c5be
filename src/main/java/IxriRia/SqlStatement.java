package IxriRia;

/**
 * A statement of the SQL engine's tree, as the parser builds it: the table it works on and its
 * WHERE, which getCriteria gives as the list of conditions that are joined by AND.
 */
abstract class SqlStatement implements Cloneable {
	protected TableName table;
	protected Expression where;
	/** The WITH list of the statement, or null. */
	protected ItemList<CteDefinition> ctes;

	public ItemList<CteDefinition> getCtes() {
		return this.ctes;
	}

	public void setCtes(ItemList<CteDefinition> ctes) {
		this.ctes = ctes;
	}

	@Override
	public Object clone() {
		try {
			// Object.clone is shallow, so the clone shares table, where and ctes with this
			// statement.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen while the class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}

	public TableName getTable() {
		return this.table;
	}

	public Expression getWhere() {
		return this.where;
	}

	public CriteriaList<Expression> getCriteria() {
		CriteriaList<Expression> criteria = new CriteriaList<Expression>();
		// A null WHERE gives an empty list.
		addConjuncts(this.where, criteria);
		return criteria;
	}

	private static void addConjuncts(Expression e, CriteriaList<Expression> criteria) {
		// Only AND nodes are split, at any depth. An OR or NOT stays one criterion, e.g. a AND (b
		// OR c) gives a and (b OR c).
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
