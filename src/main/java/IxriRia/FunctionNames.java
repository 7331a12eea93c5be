package IxriRia;

/** Kinds of the function catalog's names. */
final class FunctionNames {
	private FunctionNames() {
	}

	/** A function that reads an item of an array field; the catalog has none so far. */
	static boolean isArrayAccess(String name) {
		// Always false, so no call is treated as reading an array item.
		return false;
	}
}
