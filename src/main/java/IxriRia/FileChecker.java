package IxriRia;

/** Tells whether a file exists. */
interface FileChecker {
	/**
	 * Implementations may throw rather than answer false.
	 */
	boolean exists(String path, String base) throws Exception;
}
