/*
 * Implements the SchemaVisitor callbacks with empty bodies, so nodes, contexts and item starts are
 * ignored.
 */
package IxriRia;

class EmptyListener implements SchemaVisitor {

	@Override
	public void visit(SchemaNode objectDefinition) throws ScriptException {
	}

	@Override
	public void visit(ScriptContext nav) throws ScriptException {
	}

	@Override
	public void onStart(ScriptContext nav, ScriptItem item) throws ScriptException {
	}
	
}
