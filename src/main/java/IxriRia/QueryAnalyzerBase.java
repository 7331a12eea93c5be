package IxriRia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The walk of a pushdown translation: the connection's capability analysis judges the clauses,
 * then each part of the query goes to a hook, which a subclass overrides to judge it against the
 * source. The result lists what stays in the driver.
 */
abstract class QueryAnalyzerBase {
	private static final List<String> AGGREGATES = Arrays.asList("COUNT", "COUNT_BIG", "AVG", "MAX", "MIN", "SUM",
			"COUNT_DISTINCT", "STDEV", "STDEVP", "VAR", "VARP");

	protected BaseConnection connection;
	private ExecutionState result;

	public void setConnection(BaseConnection connection) {
		this.connection = connection;
	}

	protected BaseConnection getConnection() {
		return this.connection;
	}

	public SessionContext translateRequest(QueryRequest request) throws Exception {
		this.result = null;
		return translate(request.getStatement().getStatement());
	}

	protected SessionContext translate(SelectStatement query) {
		try {
			this.result = (ExecutionState) this.connection.getQueryAnalyzer().analyze(new QueryRequest(new QueryPayload(query), 1));
		} catch (Exception e) {
			this.result = new ExecutionState(ResultState.None);
		}
		checkSubquery(query.getTable());
		for (SelectItem item : query.getSelectList()) {
			Expression expression = item.getExpression();
			if (expression instanceof FunctionCall && rejectPartialPath(expression)
					&& AGGREGATES.contains(PlatformUtil.toUpperCase(((FunctionCall) expression).getName()))) {
				checkAggregate((FunctionCall) expression);
			}
		}
		for (Expression grouping : query.getGroupings()) {
			checkNonField(grouping);
		}
		for (OrderItem item : query.getOrderItems()) {
			checkNonField(item.expression);
		}
		if (query.getWhere() != null) {
			checkCondition(query.getWhere());
		}
		return this.result;
	}

	/** AND and OR by their sides, comparisons by checkComparison; anything else stays in the driver. */
	private void checkCondition(Expression condition) {
		if (condition instanceof LogicalCondition) {
			checkCondition(((LogicalCondition) condition).getLeft());
			checkCondition(((LogicalCondition) condition).getRight());
		} else if (condition instanceof Comparison) {
			checkComparison(condition);
		} else {
			setPushdown(ResultState.Partial);
			addUnsupported(condition);
		}
	}

	protected boolean rejectPartialPath(Expression path) {
		return true;
	}

	protected boolean checkComparison(Expression comparison) {
		return true;
	}

	protected boolean checkSubquery(TableName subquery) {
		return true;
	}

	protected boolean checkNonField(Expression expression) {
		return true;
	}

	protected boolean checkAggregate(FunctionCall aggregate) {
		return true;
	}

	/** Lowers the state of the result (None stays None) and gives the result. */
	protected SessionContext setPushdown(ResultState state) {
		if (this.result == null) {
			this.result = new ExecutionState(state);
		}
		this.result.setState(state);
		return this.result;
	}

	/** Records a part of the query that stays in the driver. */
	protected void addUnsupported(Object item) {
		if (this.result.getRows() == null) {
			this.result.setItems(new ArrayList<Object>());
		}
		this.result.getRows().add(item);
	}
}
