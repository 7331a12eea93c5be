package IxriRia;

/** Hears of a walk over a running script: the script, and each item it starts. */
interface NodeVisitor {
	void visit(ScriptContext context) throws ScriptException;

	void onStart(ScriptContext context, ScriptItem item) throws ScriptException;
}
