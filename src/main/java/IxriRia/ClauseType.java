package IxriRia;

/** The clause of a statement an expression rewriter is working on. */
enum ClauseType {
	CRITERIA
}
