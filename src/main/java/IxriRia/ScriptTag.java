package IxriRia;

/** A compiled script tag: it runs in a script context. */
interface ScriptTag {
	/**
	 * A failure reaches the caller as a ScriptException.
	 */
	void execute(ScriptContext context) throws ScriptException;
}
