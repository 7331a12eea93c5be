package IxriRia;

/** Checks of what the code takes for granted; a failed one is a fault of the driver. */
final class AssertUtil {
	private AssertUtil() {
	}

	static void checkEquals(long actual, long expected, String name) {
		if (actual != expected) {
			// For example, checkEquals(3, 4, "n") throws "n is 3, expected 4.".
			throw new IllegalStateException(name + " is " + actual + ", expected " + expected + ".");
		}
	}
}
