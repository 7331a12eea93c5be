package IxriRia;

/**
 * Process-wide values: the Java system properties.
 */
class RuntimeProperties {
	public static String get(String key) {
		// Null when the property is not set.
		return System.getProperty(key);
	}
}
