package IxriRia;

/** A task a script runs. */
interface ExecutableTask {
	/**
	 * Runs in the script's context; a failure comes out as TaskException.
	 */
	void execute(ScriptContext context, boolean isOptional) throws TaskException;
}
