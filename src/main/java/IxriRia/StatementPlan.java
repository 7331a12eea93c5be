/*
 * Holds a parsed SELECT with its parameters and options, all fixed at construction. The context
 * may be set afterwards. The constructor's third argument is not stored.
 */
package IxriRia;

/** A SELECT ready to run, with its parameters, options and context (TableValuedFunctions' plan). */
class StatementPlan {
	private final SelectStatement statement;
	private final Object parameters;
	private final Object options;
	/**
	 * The only field that changes after construction; it is null until setContext is called.
	 */
	private Object context;

	StatementPlan(SelectStatement statement, Object parameters, Object unused, Object options) {
		this.statement = statement;
		this.parameters = parameters;
		this.options = options;
	}

	public SelectStatement getStatement() {
		return this.statement;
	}

	public Object getParameters() {
		return this.parameters;
	}

	public Object getOptions() {
		return this.options;
	}

	public Object getContext() {
		return this.context;
	}

	public void setContext(Object context) {
		this.context = context;
	}
}
