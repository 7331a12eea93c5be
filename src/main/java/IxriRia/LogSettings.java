package IxriRia;

/** The script command that takes log entries; null or "" sends none. */
final class LogSettings {
	/**
	 * Static, so one setting holds for every connection in the JVM.
	 */
	static String logCommand;
}
