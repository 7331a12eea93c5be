package IxriRia;

/** A table-valued function applied to the FROM (CROSS APPLY fn(...) alias), with the next one of the chain. */
class TableFunction {
	private final FunctionCall call;
	private final String alias;
	TableFunction next;

	TableFunction(FunctionCall call, String alias) {
		this.call = call;
		this.alias = alias;
	}

	public FunctionCall getCall() {
		return this.call;
	}

	public String getAlias() {
		return this.alias;
	}

	public TableFunction getNext() {
		return this.next;
	}

	/** True when the column is qualified by this function's alias (or, deep, by one of the chain's). */
	public boolean matches(Expression column, boolean deep) {
		// The column has to be a ColumnReference or the cast throws. An unqualified column never
		// matches.
		String qualifier = ((ColumnReference) column).getTableName();
		// Names compare ignoring case. With deep set, the whole chain is walked through next.
		return qualifier != null && (qualifier.equalsIgnoreCase(this.alias)
				|| (deep && this.next != null && this.next.matches(column, true)));
	}
}
