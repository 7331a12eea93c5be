package IxriRia;

/** A write ready to run: its executor, and the collector that gets the keys of the documents it sent (or null). */
class PreparedCommand {
	private final ExecutionContext session;
	private final QueryExecutor executor;
	final ResultCollector collector;

	PreparedCommand(ExecutionContext session, QueryExecutor executor, ResultCollector collector) {
		this.session = session;
		this.executor = executor;
		this.collector = collector;
	}

	int execute(ParsedStatement parsed, ParameterSet params) throws Exception {
		this.executor.setContext(this.session);
		this.executor.setStatement(parsed);
		this.executor.prepare();
		int affected = this.executor.execute(params).getAffectedRows();
		if (this.collector != null) {
			this.collector.collect(this.session, this.collector.target, this.session.getResultCache().getRows());
		}
		return affected;
	}
}
