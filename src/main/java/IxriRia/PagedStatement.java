package IxriRia;

/** A statement that gives a page of its rows: LIMIT and OFFSET, null when absent. */
interface PagedStatement {
	Expression getLimit();

	Expression getOffset();
}
