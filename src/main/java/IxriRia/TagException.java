package IxriRia;

/** A script tag's error: the tag's name is the code, the detail the script line. */
@SuppressWarnings("serial")
class TagException extends ScriptException {
	TagException(String tagName, String message, ScriptNode node) {
		// node must not be null; its line number becomes the detail text.
		super(tagName, message, "line " + node.line);
	}
}
