package IxriRia;

/**
 * One resource of a connection, linked to the next one.
 */
class Resource {
	Resource next;

	Resource next() {
		// Null at the end of the chain.
		return next;
	}
}
