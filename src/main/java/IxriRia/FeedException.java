package IxriRia;

/** A feed line that cannot be read. */
@SuppressWarnings("serial")
class FeedException extends RuntimeException {
	/**
	 * Unchecked, so parseLine can throw it while declaring only TaskException.
	 */
	FeedException(String message) {
		super(message);
	}
}
