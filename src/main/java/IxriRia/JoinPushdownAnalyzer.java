/*
 * Tightens the base capability analysis so that a WHERE comparison counts as pushable only when it
 * compares a column of a local, validated table against a literal, and every function call is
 * turned down. analyze captures the statement's FROM table, LIMIT and OFFSET before delegating,
 * because each rejected comparison records them as reasons next to itself and downgrades the
 * result to Partial.
 */
package IxriRia;

class JoinPushdownAnalyzer extends QueryCapabilityAnalyzer
{
	private TableName fromTable;
	private Expression limitExpr;
	private Expression offsetExpr;

	@Override
	protected boolean isExpressionAllowed(Expression expression)
	{
		// Non-comparisons go to the base rules, which call isExpressionAllowed again for AND/OR
		// and NOT operands, so nested comparisons still reach this override.
		if (!(expression instanceof Comparison))
		{
			return super.isExpressionAllowed(expression);
		}
		else
		{
			Comparison ce = (Comparison)expression;
			Expression left = ce.getLeft();

			if (!(((Comparison)expression).getRight() instanceof Literal))
			{
				this.setState(ResultState.Partial);
				this.addItem(ce);
				if (this.offsetExpr != null)
				{
					this.addItem(this.offsetExpr);
				}
				if (this.limitExpr != null)
				{
					this.addItem(this.limitExpr);
				}
				return false;
			}
			
			if (!(left instanceof ColumnReference))
			{
				this.setState(ResultState.Partial);
				this.addItem(ce);
				if (this.offsetExpr != null)
				{
					this.addItem(this.offsetExpr);
				}
				if (this.limitExpr != null)
				{
					this.addItem(this.limitExpr);
				}
				return false;
			}

			TableName leftTable = ((ColumnReference)left).getTable();

			// A non-null result from TableValidator counts as a rejection; the FROM table and the
			// column's table must both pass, and then both must be local.
			if (TableValidator.validate(fromTable,this.offsetAllowed) != null)
			{
				this.setState(ResultState.Partial);
				this.addItem(ce);
				if (this.offsetExpr != null)
				{
					this.addItem(this.offsetExpr);
				}
				if (this.limitExpr != null)
				{
					this.addItem(this.limitExpr);
				}
				return false;
			}
			 
			if (TableValidator.validate(leftTable,this.offsetAllowed) != null)
			{
				this.setState(ResultState.Partial);
				this.addItem(ce);
				if (this.offsetExpr != null)
				{
					this.addItem(this.offsetExpr);
				}
				if (this.limitExpr != null)
				{
					this.addItem(this.limitExpr);
				}
				return false;
			}
			
			if ((!fromTable.isLocal()) || (!leftTable.isLocal()))
			{
				this.setState(ResultState.Partial);
				this.addItem(ce);
				if (this.offsetExpr != null)
				{
					this.addItem(this.offsetExpr);
				}
				if (this.limitExpr != null)
				{
					this.addItem(this.limitExpr);
				}
				return false;
			}

			return true;
		}
	}

	@Override
	public SessionContext analyze(QueryRequest request) throws Exception
	{
		this.fromTable = request.getPayload().getStatement().getFromTable();
		this.limitExpr = request.getPayload().getStatement().getLimit();
		this.offsetExpr = request.getPayload().getStatement().getOffset();
		this.setState(ResultState.Complete);
		return super.analyze(request);
	}

	@Override
	protected boolean isFunctionAllowed(Expression item)
	{
		// Every function call is refused and recorded here, so the base aggregate-flag and
		// resolver checks never run.
		if (item instanceof FunctionCall)
		{
			this.setState(ResultState.Partial);
			this.addItem(item);
			return false;
		}

		return super.isFunctionAllowed(item);
	}
}
