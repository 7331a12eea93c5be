package IxriRia;

/** The UNION body of a CTE that names itself: the engine repeats its right part until no new rows come. */
class RecursiveCteQuery extends UnionStatement {
	final String cteName;
	final boolean selfReferenced;

	RecursiveCteQuery(UnionStatement union, String cteName, boolean selfReferenced) {
		// Keeps the union's left part, union type and right part.
		super(union.getLeft(), union.getUnionType());
		setRight(union.getRight());
		this.cteName = cteName;
		this.selfReferenced = selfReferenced;
	}
}
