package IxriRia;

/** Two SELECTs joined by UNION. */
class UnionStatement extends SelectStatement {
	private final SelectStatement left;
	private final SelectStatement right;

	UnionStatement(SelectStatement left, SelectStatement right) {
		this.left = left;
		this.right = right;
	}

	public SelectStatement getLeft() {
		return this.left;
	}

	public SelectStatement getRight() {
		return this.right;
	}
}
