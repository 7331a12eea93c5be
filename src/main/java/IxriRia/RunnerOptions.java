package IxriRia;

/**
 * How a Runner is set up: the logger its lines go to.
 */
class RunnerOptions {
	final LogWriter logger;

	RunnerOptions(LogWriter logger) {
		// The logger is kept as given.
		this.logger = logger;
	}
}
