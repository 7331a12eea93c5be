package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** The commands of a ;-separated statement text, run one after another in the statement's context. */
class DriverStatement {
	private final ExecutionContext context;
	private final List<StatementCommand> commands = new ArrayList<StatementCommand>();
	/**
	 * -1 until the first nextCommand, so no command is current yet.
	 */
	private int current = -1;

	/** Parses each command of the text; a command that does not parse fails here. */
	DriverStatement(BaseStatement owner, String sql) throws DriverException {
		this.context = owner.context;
		for (String text : SqlParser.split(sql)) {
			this.commands.add(new StatementCommand(owner, text, SqlParser.parse(text).getStatement()));
		}
	}

	public StatementCommand getCurrentCommand() {
		return this.current >= 0 && this.current < this.commands.size() ? this.commands.get(this.current) : null;
	}

	public boolean nextCommand() {
		// Advances first: the first call moves to command 0. Past the end it gives false, and
		// getCurrentCommand gives null.
		return ++this.current < this.commands.size();
	}

	/** The driver does not cancel statements (Statement.cancel is not supported). */
	public boolean isCancelled() {
		return false;
	}

	public ExecutionContext getExecutionContext() {
		return this.context;
	}

	public void close() {
		// After clearing, getCurrentCommand gives null and nextCommand gives false.
		this.commands.clear();
	}
}
