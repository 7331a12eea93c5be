package IxriRia;

/** A script parsed into tags, ready to run. */
interface CompiledScript {
	ScriptTag getRootTag();

	/**
	 * Runs the tags under the given context; failures come as ScriptException.
	 */
	void execute(ScriptContext context) throws ScriptException;
}
