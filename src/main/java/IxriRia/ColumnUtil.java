package IxriRia;

/** Helpers on the names of collections and columns. */
final class ColumnUtil {
	private ColumnUtil() {
	}

	/** MongoDB's own collections (system.profile, system.users, system.js, ...). */
	static boolean isSystemName(String name) {
		// null is not a system name, and the prefix test is case-sensitive.
		return name != null && name.startsWith("system.");
	}
}
