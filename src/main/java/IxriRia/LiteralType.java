package IxriRia;

/** The kinds of literal written in a statement. */
enum LiteralType {
	/**
	 * Literal.getType reports every non-null, non-string value as NUMBER.
	 */
	NUMBER, STRING, NULL
}
