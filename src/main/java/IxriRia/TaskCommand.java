package IxriRia;

/**
 * The command an ExecutionTask runs, with the options it was given.
 */
class TaskCommand {
	private final ResetOptions options;

	/**
	 * The options are held as given; null is not refused here.
	 */
	TaskCommand(ResetOptions options) {
		this.options = options;
	}

	ResetOptions getOptions() {
		return options;
	}
}
