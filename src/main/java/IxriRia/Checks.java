package IxriRia;

/** The checks of what the code expects of itself. */
final class Checks {
	private Checks() {
	}

	static void isTrue(boolean condition) {
		if (!condition) {
			throw new IllegalStateException("A condition that the code expects is false.");
		}
	}
}
