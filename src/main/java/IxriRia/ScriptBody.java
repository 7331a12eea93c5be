package IxriRia;

/** What a script task runs: a compiled script, and its definition. */
class ScriptBody {
	private final CompiledScript script;
	/**
	 * Each body has its own definition, empty at first.
	 */
	private final ScriptDefinition definition = new ScriptDefinition();

	ScriptBody(CompiledScript script) {
		this.script = script;
	}

	ScriptDefinition getDefinition() {
		return definition;
	}

	/**
	 * Runs the script in the caller's context.
	 */
	void run(ScriptContext context) throws ScriptException {
		script.execute(context);
	}
}
