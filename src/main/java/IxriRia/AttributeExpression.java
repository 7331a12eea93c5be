package IxriRia;

/** The value of a tag's attribute; evaluate gives the text as written. */
class AttributeExpression {
	private final String text;

	/**
	 * The node is not kept, and the text never changes after this.
	 */
	AttributeExpression(String text, ScriptNode node) {
		this.text = text;
	}

	String evaluate(ScriptContext context) throws ScriptException {
		return text;
	}
}
