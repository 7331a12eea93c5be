package IxriRia;

import java.sql.Connection;

/**
 * A driver command run as a task: the command with its options, the connection it acts on, the
 * session it logs to, and the resources it goes through.
 */
abstract class ExecutionTask {
	TaskCommand command;
	Connection connection;
	BaseConnection session;
	/** The first resource; each gives the next. */
	Resource resources;

	Resource firstResource() {
		// Head of the chain; null when no resource was set.
		return resources;
	}

	protected abstract TaskResult execute() throws Exception;
}
