package IxriRia;

/** A table joined to the FROM table, and how. */
class JoinItem {
	enum JoinType {
		LEFT, RIGHT, FULL, INNER, CROSS, NATURAL, COMMA
	}

	private final JoinType joinType;

	JoinItem(JoinType joinType) {
		this.joinType = joinType;
	}

	public JoinType getJoinType() {
		return this.joinType;
	}
}
