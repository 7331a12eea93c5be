package IxriRia;

/** The checks of what the code expects of itself. */
final class Checks {
	private Checks() {
	}

	/**
	 * The message names no value; assertEquals gives the values.
	 */
	static void isTrue(boolean condition) {
		if (!condition) {
			throw new IllegalStateException("A condition that the code expects is false.");
		}
	}

	/** Throws when the value is not the one expected; name tells which value it is. */
	static void assertEquals(Object actual, Object expected, String name) {
		if (!java.util.Objects.equals(actual, expected)) {
			// For example, name "count" gives "count is 3, expected 4."
			throw new IllegalStateException(name + " is " + actual + ", expected " + expected + ".");
		}
	}

	static Object checkNotNull(Object value, String name) {
		if (value == null) {
			throw new IllegalStateException(name + " is null.");
		}
		return value;
	}
}
