/*
 * MarkupParser calls these as it tokenizes markup: text, tags, comments, declarations, processing
 * instructions and namespace declarations.
 */
package IxriRia;

/** What a MarkupParser reports while it reads script markup. */
interface MarkupHandler {
	void onText(String text);

	void onStartProcessing(String name);

	void onEndTag(String qualifiedName, String localName, String namespaceUri, boolean isElement);

	void onEndProcessing(String name);

	void onError(int code, String message);

	void onDoctype(String name, String[] parms);

	void onComment(String comment);

	void onDeclaration(String declaration);

	void onProcessingInstruction(String declaration);

	void onNamespace(String prefix, String uri);

	/**
	 * For a tag ending in />, selfClosing is true and the parser reports its onEndTag right after.
	 */
	void onStartTag(String qualifiedName, String localName, String namespaceUri, boolean selfClosing);

	void onWarning(String message, String id);
}
