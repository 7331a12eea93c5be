package IxriRia;

/** The SQL functions whose comparisons go to MongoDB in a filter; the filter takes none so far. */
final class SupportedFunctions {
	/**
	 * Both arrays are empty, so a lookup in either finds no function.
	 */
	static final String[] STRING_FUNCTIONS = {};
	static final String[] DATE_FUNCTIONS = {};

	private SupportedFunctions() {
	}
}
