package IxriRia;

/** What runs script operations by name; the logger sends its entries to one. */
interface ScriptHost {
	/**
	 * Runs the named command with args; what goes into result depends on the command.
	 */
	void call(String command, ArgumentMap args, Object result);
}
