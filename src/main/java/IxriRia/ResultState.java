package IxriRia;

/** How much of a query the source runs itself: all of it, a part, or nothing. */
enum ResultState {
	/**
	 * The order rises with how much of the query the source runs.
	 */
	None, Partial, Complete
}
