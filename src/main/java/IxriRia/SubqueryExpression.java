package IxriRia;

/** A subquery used as a value, e.g. on the right of IN. */
class SubqueryExpression extends Expression {
	private final SelectStatement subquery;

	SubqueryExpression(SqlStatement subquery) {
		// A statement that is not a SelectStatement throws ClassCastException here.
		this.subquery = (SelectStatement) subquery;
	}

	public SelectStatement getSubquery() {
		return this.subquery;
	}

	private ValueList values;

	/** The values of the subquery's first column, read once. */
	public ValueList getValues(ExecutionContext context) throws Exception {
		// Cached on the first call, so later calls return the same values even with another
		// context.
		if (this.values == null) {
			MongoQueryBuilder builder = new MongoQueryBuilder(context.getConnection());
			builder.setStatement(this.subquery);
			java.util.ArrayList<Expression> items = new java.util.ArrayList<Expression>();
			for (Object[] row : builder.buildResult().rows) {
				// Only the first column of each row is used. No rows gives an empty list.
				items.add(new Literal(Value.of(row[0])));
			}
			this.values = new ValueList(items.toArray(new Expression[0]));
		}
		return this.values;
	}

	public SelectStatement getQuery() {
		return this.subquery;
	}

	@Override
	public String toString() {
		return "SUBQUERY";
	}
}
