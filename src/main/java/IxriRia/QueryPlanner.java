package IxriRia;

import java.util.Vector;

/**
 * Plans an INSERT as a command whose sent documents go to a collector: bind names the collector
 * and the target table whose key columns it takes; getCommand gives the command.
 */
class QueryPlanner {
	private final ExecutionContext session;
	private ResultCollector collector;

	/**
	 * options is not kept.
	 */
	QueryPlanner(ExecutionContext session, Object options) {
		this.session = session;
	}

	/** The INSERT takes its values from its own markers, so the plan needs no parameters. */
	QueryPlanner plan(Parameter[] parameters, Vector<?> statements) {
		return this;
	}

	QueryPlanner bind(ResultCollector collector, Object source, TableInfo target, boolean keys) {
		// source and keys are not read; only the target is set on the collector.
		collector.target = target;
		this.collector = collector;
		return this;
	}

	PreparedCommand getCommand() {
		// Each call makes a new InsertExecutor; bind must come first or the collector is null.
		return new PreparedCommand(this.session, new InsertExecutor(), this.collector);
	}
}
