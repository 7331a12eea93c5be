package IxriRia;

/** What a script defines for the task that runs it: its @info options. */
class ScriptDefinition {
	/**
	 * One set of options per definition, made with it.
	 */
	private final InfoOptions infoOptions = new InfoOptions();

	InfoOptions getInfoOptions() {
		return infoOptions;
	}
}
