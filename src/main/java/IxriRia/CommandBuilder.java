package IxriRia;

/** Builds a write's command directly, with no planning: the executor of its kind, in the mode set. */
class CommandBuilder {
	private ExecutionContext session;
	private ModifyQuery statement;
	private int mode;
	private QueryExecutor executor;

	void setSession(ExecutionContext session) {
		this.session = session;
	}

	void setStatement(ModifyQuery statement) {
		this.statement = statement;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	void prepare() {
		// Any statement that is not an UpsertStatement gets an InsertExecutor.
		this.executor = this.statement instanceof UpsertStatement ? new UpsertExecutor() : new InsertExecutor();
		this.executor.setMode(this.mode);
	}

	PreparedCommand build() {
		// prepare must run first, or the command gets a null executor.
		return new PreparedCommand(this.session, this.executor, null);
	}
}
