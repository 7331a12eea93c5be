package IxriRia;

import java.util.Vector;

/**
 * An element of a parsed script: its names, attributes, namespace declarations and line, its
 * children, the text a print node holds, and the tag compiled from it.
 */
class ScriptNode {
	final ScriptNode parent;
	final String nsUri;
	final String qName;
	final String localName;
	final Vector<TagAttribute> attributes;
	final Vector<TagAttribute> namespaces;
	final int line;
	final StringBuilder text = new StringBuilder();
	ScriptTag tag;
	private final Vector<ScriptNode> children = new Vector<ScriptNode>();

	@SuppressWarnings("unchecked")
	ScriptNode(ScriptNode parent, String nsUri, String qName, String prefix, String localName, Vector attributes,
			Vector namespaces, int start, int end, MarkupParser parser, int line) {
		this.parent = parent;
		this.nsUri = nsUri;
		this.qName = qName;
		this.localName = localName;
		this.attributes = attributes;
		this.namespaces = namespaces;
		this.line = line;
	}

	void addChild(ScriptNode child) {
		children.add(child);
	}

	/** Runs the children's tags in order. */
	void executeChildren(ScriptContext context) throws ScriptException {
		for (ScriptNode child : children) {
			child.tag.execute(context);
		}
	}
}
