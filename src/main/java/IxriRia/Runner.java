package IxriRia;

/**
 * Runs requests in an execution context on behalf of a named worker; its log lines carry that
 * name as their tag.
 */
abstract class Runner {
	final ExecutionContext context;
	final LogWriter logger;
	final String tag;

	Runner(ExecutionContext context, String threadName, RunnerOptions options) {
		this.context = context;
		// threadName becomes the tag on every log line.
		this.tag = threadName;
		// options must not be null.
		this.logger = options.logger;
	}

	protected abstract Response execute(Request request);
}
