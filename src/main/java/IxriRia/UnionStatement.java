/*
 * Joins two SELECTs as a UNION. The two-argument constructor takes only the left side and the ALL
 * flag, so the right side can be set afterwards through setRight.
 */
package IxriRia;

/** Two SELECTs joined by UNION [ALL]. */
class UnionStatement extends SelectStatement {
	private final SelectStatement left;
	private SelectStatement right;
	private final boolean all;

	UnionStatement(SelectStatement left, SelectStatement right) {
		// A UNION built this way is never ALL.
		this(left, false);
		this.right = right;
	}

	/** UNION ALL when unionType is true. */
	UnionStatement(SqlStatement left, boolean unionType) {
		this.left = (SelectStatement) left;
		this.all = unionType;
	}

	public SelectStatement getLeft() {
		return this.left;
	}

	public SelectStatement getRight() {
		return this.right;
	}

	public void setRight(SqlStatement right) {
		this.right = (SelectStatement) right;
	}

	public boolean getUnionType() {
		return this.all;
	}

	@Override
	public Object clone() {
		// Only left, right, the ALL flag and the CTE list carry over, and each is the same
		// reference as the original's. Order, limit and offset are whatever a new statement starts
		// with.
		UnionStatement copy = new UnionStatement(this.left, this.all);
		copy.right = this.right;
		copy.ctes = this.ctes;
		return copy;
	}

	public void setOrderBy(ItemList<OrderItem> orderBy) {
		// The list is refilled in place rather than replaced, so anyone holding the list sees the
		// new order.
		this.orderBy.clear();
		this.orderBy.addAll(orderBy);
	}

	public void setLimit(Expression limit) {
		this.limit = limit;
	}

	public void setOffset(Expression offset) {
		this.offset = offset;
	}

	/** The engine keeps no alias, TOP, parameters or hints of a UNION. */
	@Override
	public String getAlias() {
		return null;
	}

	/**
	 * These setters drop their argument, so the matching getters keep returning null.
	 */
	public void setAlias(String alias) {
	}

	public Object getTop() {
		return null;
	}

	public void setTop(Object top) {
	}

	public Object getParameters() {
		return null;
	}

	public void setParameters(Object parameters) {
	}

	public void setHints(Object hints) {
	}
}
