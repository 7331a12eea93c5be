package IxriRia;

/**
 * A write run as a command: readIdentity looks up what the command needs, buildCommand makes it,
 * and execute runs it in the session; the command's collector keeps the keys it gathered.
 */
abstract class CommandBase {
	protected ExecutionContext session;
	protected ModifyQuery statement;
	private PreparedCommand command;

	/** Runs the statement with the values bound to its markers; gives the documents it affected. */
	int execute(ExecutionContext session, ParsedStatement parsed, ParameterSet params) throws Exception {
		this.session = session;
		this.statement = parsed.getQuery();
		// readIdentity runs first so that buildCommand can use what it looked up.
		readIdentity();
		this.command = buildCommand();
		return this.command.execute(parsed, params);
	}

	/** What the last run gathered; null when its command gathers nothing. */
	ResultCollector getCollector() {
		// Also null before the first execute.
		return this.command == null ? null : this.command.collector;
	}

	protected abstract void readIdentity() throws Exception;

	protected abstract PreparedCommand buildCommand() throws Exception;
}
