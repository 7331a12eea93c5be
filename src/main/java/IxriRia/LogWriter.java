package IxriRia;

/**
 * Takes the driver's log lines. A lower level is a more important line: 0 errors, 1 the
 * connection and its statements, 2 and 3 detail.
 */
interface LogWriter {
	/**
	 * Called once per line, with the level on the scale above.
	 */
	void log(int level, String className, String message);
}
