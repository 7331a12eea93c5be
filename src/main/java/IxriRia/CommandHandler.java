package IxriRia;

import java.sql.SQLException;

/**
 * Runs the statement a request carries on the context's connection, through the driver's own
 * statement, and answers with its rows.
 */
class CommandHandler {
	/**
	 * The logger passed to the constructor is not stored.
	 */
	private final ExecutionContext context;

	/** The logger is the runner's; the handler writes no lines of its own. */
	CommandHandler(ExecutionContext context, LogWriter logger) {
		this.context = context;
	}

	Response handle(Request request) throws SQLException {
		// A SQLException from creating or running the statement reaches the caller unchanged.
		return new Response(context, context.getConnection().createStatement().executeQuery(request.statement()));
	}
}
