package IxriRia;

/** A condition of a WHERE or ON clause, with the expression on its left. */
class ConditionNode {
	private final ExpressionNode left;

	ConditionNode(ExpressionNode left) {
		this.left = left;
	}

	/**
	 * Returns the node given to the constructor, as it is.
	 */
	ExpressionNode getLeft() {
		return left;
	}
}
