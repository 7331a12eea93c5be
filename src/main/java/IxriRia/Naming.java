package IxriRia;

/** The names the engine gives to what the statement leaves unnamed. */
final class Naming {
	private Naming() {
	}

	/** A call without an alias is named by its text. */
	static String defaultAlias(FunctionCall call) {
		return call.toString();
	}
}
