package IxriRia;

/** What running a script that defines a table gave: the table's definition. */
class ScriptDocument extends ScriptInfo {
	private final SchemaNode root;

	ScriptDocument(ScriptRequest request, SchemaNode root) {
		super(request);
		// The root is kept as given.
		this.root = root;
	}

	SchemaNode getRoot() {
		return root;
	}
}
