package IxriRia;

/**
 * Makes a node's tag from its name in the script namespace: print, check, unset and info; the script
 * root, like any other element, runs its children.
 */
final class TagCompiler {
	static void compile(ScriptNode node) throws ScriptException {
		// An element outside the script namespace gets an empty name, so it matches no keyword and
		// falls through to running its children.
		String name = TagNames.URI.equals(node.nsUri) ? node.localName : "";
		if (name.equals("print")) {
			node.tag = new PrintTag(node.text.toString());
		} else if (name.equals("check")) {
			node.tag = new ConditionTag(node);
		} else if (name.equals("unset")) {
			node.tag = new UnsetTag(node);
		} else if (name.equals("info")) {
			node.tag = new SchemaNode(node);
		} else {
			node.tag = node::executeChildren;
		}
	}
}
