/*
 * A node visitor that also accepts schema definition nodes and may throw ScriptException.
 */
package IxriRia;

interface SchemaVisitor extends NodeVisitor {
	public void visit(SchemaNode objectDefinition) throws ScriptException;
}
