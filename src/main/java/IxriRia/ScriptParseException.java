package IxriRia;

/** A script that is not well-formed markup. */
@SuppressWarnings("serial")
class ScriptParseException extends ScriptException {
	ScriptParseException(String message) {
		// Every parse failure has the same code, rsb:parse, as an unreadable file.
		super("rsb:parse", message);
	}

	/** The message of any throwable, or its name when it has none; "" for null. */
	static String messageOf(Throwable e) {
		return e == null ? "" : PlatformUtil.getMessage(e);
	}
}
