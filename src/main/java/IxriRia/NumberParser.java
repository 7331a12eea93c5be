package IxriRia;

/** Reads numbers for the formatters. */
final class NumberParser {
	/** Parses the text into out[0]; false, with out[0] untouched, when it is no number. */
	static boolean tryParseDouble(String text, double[] out) {
		try {
			out[0] = Double.parseDouble(text.trim());
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	static void reportInvalidNumber(String function, String text) throws FunctionException {
		throw FunctionErrors.create(function, "'{0}' is not a valid number.", new Object[] { text });
	}
}
