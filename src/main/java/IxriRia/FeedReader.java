package IxriRia;

/**
 * Reads a feed a line at a time: a line of name=value pairs joined by &amp; is a record for the
 * context's listener; a line with @error (and @message) is the feed's own error.
 */
class FeedReader {
	private final ScriptContext context;
	private String errorCode;
	private String errorMessage;

	FeedReader(ScriptContext context) {
		this.context = context;
	}

	void parseLine(String line) throws TaskException {
		Record record = new Record();
		for (String pair : PlatformUtil.split(line, "&")) {
			// Only the first = splits a pair, so a=b=c has the value b=c; a pair with no = rejects
			// the whole line.
			int eq = pair.indexOf('=');
			if (eq < 0) {
				throw new FeedException("Invalid feed line: " + line);
			}
			record.attributes.put(pair.substring(0, eq), pair.substring(eq + 1));
		}
		// An error line never reaches the listener; a later error line replaces the earlier code
		// and message.
		if (record.getAttribute("@error") != null) {
			errorCode = record.getAttribute("@error");
			errorMessage = record.getAttribute("@message");
		} else {
			context.getListener().visit(context, record);
		}
	}

	String getErrorCode() {
		return errorCode;
	}

	String getErrorMessage() {
		return errorMessage;
	}
}
