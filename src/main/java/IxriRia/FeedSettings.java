package IxriRia;

/** The HTTP settings of one feed. */
class FeedSettings {
	/**
	 * The request's HTTP method; null until it is set.
	 */
	String method;
}
