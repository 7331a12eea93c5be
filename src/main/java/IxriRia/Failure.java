package IxriRia;

/**
 * A failed request as the runner reports it: the error's text. FACTORY makes one from what
 * ErrorMapper gives for an exception.
 */
record Failure(String message) {
	interface Factory {
		Failure create(String message);
	}

	/**
	 * Any factory taking the message text fits; this one stores the text unchanged.
	 */
	static final Factory FACTORY = Failure::new;
}
