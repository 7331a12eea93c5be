/*
 * Decides how much of a query a data source can run itself, returning an ExecutionState of
 * Complete, Partial or None together with the items that caused a downgrade. setConnection has to
 * come first: it loads the source's capability keys into the flags and criteria that every check
 * reads. analyze resets the per-call fields, optionally rewrites the request with the connection's
 * statement options, and walks each clause through overridable is...Allowed hooks. Rejections go
 * into a flat reason list and a per-type map, and IN comparisons that the source cannot run but
 * whose equality form it can are recorded as extras through probe queries on the connection's
 * analyzer.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class QueryCapabilityAnalyzer implements QueryAnalyzer
{
	/**
	 * Values of capabilityCriteria: PARTIAL, the default, marks any WHERE as Partial, and
	 * NO_FORMULA also checks functions inside comparisons.
	 */
	static public String FULL = "Full";
	static public String PARTIAL = "Partial";
	static public String NO_FORMULA = "NoFormula";

	/**
	 * Placeholder reason stored under ReasonType.Where when a WHERE is downgraded under PARTIAL
	 * without a specific item.
	 */
	static public Object WHERE_MARKER = new Object();

	static public Object SYNC_LOCK = new Object();

	/**
	 * Filled by loadCapabilities; every flag stays false until setConnection runs.
	 */
	protected boolean countAllowed;
	protected boolean avgAllowed;
	protected boolean maxAllowed;
	protected boolean minAllowed;
	protected boolean sumAllowed;
	protected boolean countDistinctAllowed;
	protected boolean stdevAllowed;
	protected boolean stdevpAllowed;
	protected boolean varAllowed;
	protected boolean varpAllowed;
	protected boolean leftJoinAllowed;
	protected boolean rightJoinAllowed;
	protected boolean fullJoinAllowed;
	protected boolean innerJoinAllowed;
	protected boolean crossJoinAllowed;
	protected boolean naturalJoinAllowed;
	protected boolean commaJoinAllowed;
	protected boolean subqueriesAllowed;
	protected boolean havingAllowed;
	protected boolean orderByAllowed;
	protected boolean groupByAllowed;
	protected boolean limitAllowed;
	protected boolean offsetAllowed;
	protected boolean nestedTablesAllowed;
	protected boolean unionAllowed;
	protected String capabilityCriteria;

	/** Assigned only through setConnection. */
	protected BaseConnection connection;
	/**
	 * Request being analyzed, set by analyzeRequest and read by the resolver lookups and by
	 * markConstants.
	 */
	protected QueryRequest request;

	/**
	 * Per-analysis state replaced at the start of each analyzeRequest; reasons and extras stay
	 * null until something is recorded.
	 */
	private ExecutionState result;
	private List<Object> reasons;
	private Hashtable<Object,Object> extras;
	/**
	 * Maps each reason type to its objects; a type can be present with an empty list, which the
	 * WHERE check relies on.
	 */
	private Hashtable<ReasonType,List<Object>> reasonsByType = new Hashtable<ReasonType,List<Object>>();

	@Override
	public SessionContext analyze(QueryRequest request) throws Exception
	{
		// Locks the instance because request, result and the reason collections are fields shared
		// across the whole walk, so two concurrent analyses would mix them.
		synchronized (this)
		{
			// The instanceof test also fails for a null connection, which skips the
			// statement-options rewrite.
			if (connection instanceof BaseConnection)
			{
				QueryRequest prepared = RequestUtil.statementOf(request, connection.getStatementOptions());

				return analyzeRequest(prepared);
			}
			else
			{
				return analyzeRequest(request);
			}
		}
	}

	@Override
	public SessionContext analyzeEmpty(QueryRequest request) throws Exception
	{
		return new ExecutionState(ResultState.None);
	}

	@Override
	public void setConnection(BaseConnection connection)
	{
		this.connection = connection;
		// The flags are reloaded on each connection change, since every check reads them and not
		// the connection.
		this.loadCapabilities();
	}

	/**
	 * Walks every clause and downgrades the state as it goes. A later Partial leaves an earlier
	 * None, because ExecutionState keeps the worst state it was given.
	 */
	protected SessionContext analyzeStatement(SelectStatement statement)
	{
		// Both union branches are walked into the same result and reason collections, so their
		// rejections add up before the union itself is checked; the union's own select list and
		// clauses are then checked below.
		if (statement instanceof UnionStatement)
		{
			UnionStatement us = (UnionStatement)statement;
			this.analyzeStatement(us.getLeft());
			this.analyzeStatement(us.getRight());
			if (!this.isUnionAllowed(us))
			{
				this.result.setState(ResultState.None);
				this.addReason(null,ReasonType.Union);
			}
		}
		else if (statement instanceof EmptyStatement)
		{
			this.result.setState(ResultState.None);
			this.addReason(null,ReasonType.None);
		}

		// A rejected select item downgrades only to Partial, while the table and join rejections
		// below downgrade to None.
		ItemList<SelectItem> items = statement.getSelectItems();
		for (SelectItem item : items)
		{
			if (!this.isFunctionAllowed(item.getExpression()))
			{
				this.result.setState(ResultState.Partial);
				this.addReason(item,ReasonType.SelectListItem);
			}
		}

		if (statement instanceof SelectStatement)
		{
			SelectStatement ss = (SelectStatement)statement;
			
			for (TableName subSelect : ss.getFromTables())
			{
				if (!isTableAllowed(subSelect))
				{
					this.result.setState(ResultState.None);
					this.addReason(subSelect,ReasonType.SubSelect);
				}
			}
		}
		else
		{
			if (!isTableAllowed(statement.getFromTable()))
			{
				this.result.setState(ResultState.None);
				this.addReason(statement.getFromTable(),ReasonType.SubSelect);
			}
		}
		
		ItemList<?> joins = statement.getJoins();
		if (joins != null)
		{
			// Each join is checked against the flag for its type; the list is cast because
			// getJoins returns a wildcard list.
			for (JoinItem join : (ItemList<JoinItem>)joins)
			{
				if (!this.isJoinAllowed(join))
				{
					this.result.setState(ResultState.None);
					this.addReason(join,ReasonType.Join);
				}
			}
		}
		if (statement instanceof SelectStatement)
		{
			ItemList<?> fromItems = ((SelectStatement)statement).getFromTables();
			// Flags a multi-table FROM list when comma joins are not allowed.
			if ((fromItems != null) && (fromItems.size() > 1) && !this.commaJoinAllowed)
			{
				this.result.setState(ResultState.None);
				this.addReason(fromItems,ReasonType.Join);
			}
		}

		if (statement.getWhere() != null)
		{
			// Constant probing runs on every WHERE, whatever the checks below decide about the
			// filter.
			markConstants(statement.getWhere());
			// Under PARTIAL the whole WHERE is Partial regardless; isExpressionAllowed then runs
			// only for the items its checks add, and its result is ignored, and WHERE_MARKER is
			// added only when no Where entry exists yet.
			if (PlatformUtil.isEqual(PARTIAL,this.capabilityCriteria))
			{
				this.result.setState(ResultState.Partial);
				this.isExpressionAllowed(statement.getWhere());
				if (!reasonsByType.containsKey(ReasonType.Where))
				{
					this.addReason(WHERE_MARKER,ReasonType.Where);
				}
			}
			else if (!this.isExpressionAllowed(statement.getWhere()))
			{
				// Under other criteria the WHERE is downgraded only when rejected, and the null
				// reason creates an empty Where entry without adding to the flat list.
				this.result.setState(ResultState.Partial);
				this.addReason(null,ReasonType.Where);
			}
		}
		if (statement.getGroupings() != null)
		{
			for (Expression grouping : statement.getGroupings())
			{
				if (!this.isGroupingAllowed(grouping))
				{
					this.result.setState(ResultState.Partial);
					this.addReason(grouping,ReasonType.Grouping);
				}
			}
		}
		if (statement instanceof SelectStatement)
		{
			Expression having = ((SelectStatement)statement).getHaving();
			// isFilterAllowed fails whenever HAVING is unsupported and otherwise applies the WHERE
			// rules to it.
			if ((having != null) && (!this.isFilterAllowed(((SelectStatement)statement).getHaving())))
			{
				this.result.setState(ResultState.Partial);
				this.addReason(null,ReasonType.Having);
			}
		}

		if (statement.getOrderItems() != null)
		{
			for (OrderItem item : statement.getOrderItems())
			{
				if (!this.isOrderItemAllowed(item))
				{
					this.result.setState(ResultState.Partial);
					this.addReason(item,ReasonType.OrderBy);
				}
			}
		}

		if (statement.getLimit() != null)
		{
			if (!this.isLimitAllowed(statement.getLimit()))
			{
				this.result.setState(ResultState.Partial);
				this.addReason(statement.getLimit(),ReasonType.Limit);
			}
		}

		if (statement.getOffset() != null)
		{
			Expression offset = statement.getOffset();
			
			// Offset stays 0 when it is not a constant or cannot be converted; a constant OFFSET of 0
			// needs no offset support, a non-constant OFFSET does.
			int offsetCount = 0;
			
			if (offset.isConstant())
			{
				Value vr = offset.getValue();
				try { offsetCount = vr.asInt(-1); } catch (Exception e) {}
			}
			
			// Examples: OFFSET 0 gives a count of 0 and passes, OFFSET 10 gives 10 and is checked,
			// and OFFSET ? is not constant and is checked; a constant that asInt turns into -1 is
			// not checked.
			if (((offsetCount > 0) || (!offset.isConstant())) && (!this.isOffsetAllowed(offset)))
			{
				this.result.setState(ResultState.Partial);
				this.addReason(statement.getOffset(),ReasonType.Offset);
			}
		}
		
		// The hook runs before the result is packaged, so subclasses can still change the state or
		// add reasons.
		this.onAnalyzed(statement);

		// Reasons are attached only to a downgraded result; extras are attached every time,
		// possibly as null.
		if ((this.result.getState() == ResultState.Partial) || (this.result.getState() == ResultState.None))
		{
			this.result.setItems(reasons);
			this.result.setMapping(reasonsByType);
		}
		
		this.result.setProperties(this.extras);

		return this.result;
	}
	
	/** Changes the state of the current analysis's result, as the analyzers built on this one do. */
	protected void setState(ResultState state)
	{
		// Does nothing before the first analysis, while result is still null.
		if (this.result != null)
		{
			this.result.setState(state);
		}
	}

	/**
	 * Hook for subclasses, called after all clause checks for every analyzed statement, each union
	 * branch included.
	 */
	protected void onAnalyzed(SelectStatement statement)
	{
	}

	protected boolean isJoinAllowed(JoinItem join)
	{
		switch (join.getJoinType())
		{
			case LEFT:
				return this.leftJoinAllowed;
			case RIGHT:
				return this.rightJoinAllowed;
			case FULL:
				return this.fullJoinAllowed;
			case INNER:
				return this.innerJoinAllowed;
			case CROSS:
				return this.crossJoinAllowed;
			case NATURAL:
				return this.naturalJoinAllowed;
			case COMMA:
				return this.commaJoinAllowed;
			default:
				return false;
		}
	}

	/**
	 * A function call must pass the aggregate flags by name, resolve through the source's resolver
	 * to a non-aggregate function, and have every nested function-call argument pass in turn.
	 * Subqueries depend on subqueriesAllowed, columns always pass, literals depend on a connection
	 * property, and anything else, parameters included, fails.
	 */
	protected boolean isFunctionAllowed(Expression item)
	{
		if (item instanceof FunctionCall)
		{
			String name = ((FunctionCall)item).getName();

			// Example: with countAllowed false, COUNT and COUNT_BIG are refused; with SUM allowed,
			// SUM still goes on to the resolver check below.
			if (!this.countAllowed)
			{
				if (PlatformUtil.isEqual("COUNT", name) || PlatformUtil.isEqual("COUNT_BIG", name))
				{
					return false;
				}
			}
			if (!this.avgAllowed)
			{
				if (PlatformUtil.isEqual("AVG", name))
				{
					return false;
				}
			}
			if (!this.maxAllowed)
			{
				if (PlatformUtil.isEqual("MAX", name))
				{
					return false;
				}
			}
			if (!this.minAllowed)
			{
				if (PlatformUtil.isEqual("MIN", name))
				{
					return false;
				}
			}
			if (!this.sumAllowed)
			{
				if (PlatformUtil.isEqual("SUM", name))
				{
					return false;
				}
			}
			if (!this.countDistinctAllowed)
			{
				if (PlatformUtil.isEqual("COUNT_DISTINCT", name))
				{
					return false;
				}
			}
			if (!this.stdevAllowed)
			{
				if (PlatformUtil.isEqual("STDEV", name))
				{
					return false;
				}
			}
			if (!this.stdevpAllowed)
			{
				if (PlatformUtil.isEqual("STDEVP", name))
				{
					return false;
				}
			}
			if (!this.varAllowed)
			{
				if (PlatformUtil.isEqual("VAR", name))
				{
					return false;
				}
			}
			if (!this.varpAllowed)
			{
				if (PlatformUtil.isEqual("VARP", name))
				{
					return false;
				}
			}
			
			// Without a connection the resolver step is skipped and only the name flags apply;
			// with one, request must already be set.
			if (this.connection != null)
			{
				FunctionResolver resolver = this.connection.getFunctionResolver(this.request.getPayload().getSource());
				if (resolver != null)
				{
					FunctionBase function = null;
					
					try
					{
					    // A resolver failure leaves function null, which rejects the call the same
					    // way an unknown name does.
					    function = resolver.resolve(name, 2, null);
					}
					catch (Exception e)
					{
					}
					
					// Aggregates resolved to AggregateFunctionBase are rejected here even when the
					// matching capability flag allowed them above.
					if ((function == null) || (function instanceof AggregateFunctionBase))
					{
						return false;
					}
				}
			}
			
			FunctionCall fc = (FunctionCall)item;

			// Only arguments that are themselves function calls are checked, recursively: in
			// UPPER(TRIM(name)) TRIM is checked and name is not.
			for (Expression expr : fc.getArguments())
			{
				if (expr instanceof FunctionCall)
				{
					if (!isFunctionAllowed(expr))
					{
						return false;
					}
				}
			}

			return true;
		}
		else if (item instanceof SubqueryItem)
		{
			return this.subqueriesAllowed;
		}
		else if (item instanceof ColumnReference)
		{
			return true;
		}
		else if (item instanceof Literal)
		{
			// A literal select item passes only when the source reports that it resolves constant
			// columns; the default is false.
			return this.connection.getBooleanProperty(CapabilityKey.SourceResolvesConstantColumns,false);
		}
		else
		{
			if (item instanceof ParameterItem)
			{
				return false;
			}
			else
			{
				return false;
			}
		}
	}

	/**
	 * Refuses nested tables unless nesting is allowed, and always refuses temporary, virtual and
	 * system-named tables.
	 */
	protected boolean isTableAllowed(TableName table)
	{
		if (!this.nestedTablesAllowed)
	    {
		    if (table.isNested())
		    {
		    	return false;
		    }
	    }

		if (table.isTemporary())
	    {
	    	return false;
	    }
		
		if (table.isVirtual())
		{
			return false;
		}

		if (ColumnUtil.isSystemName(table.getName()))
		{
			return false;
		}

	    return true;
	}
	
	protected boolean isExpressionAllowed(Expression expression)
	{
		if (expression instanceof LogicalCondition)
		{
			LogicalCondition le = (LogicalCondition)expression;
			// Both sides are evaluated before combining, so reasons that the checks record are
			// collected from the right side even when the left side fails.
			boolean leftOk = isExpressionAllowed(le.getLeft());
			boolean rightOk = isExpressionAllowed(le.getRight());
			if (leftOk && rightOk)
			{
				return true;
			}
			else
			{
				return false;
			}
		}
		else if (expression instanceof NotCondition)
		{
			return isExpressionAllowed(((NotCondition)expression).getOperand());
		}
		else if (expression instanceof ExistsExpression)
		{
			return this.subqueriesAllowed;
		}
		else if (expression instanceof SubqueryExpression)
		{
			// A subquery whose FROM table is nested is refused when nesting is unsupported;
			// otherwise it follows subqueriesAllowed.
			SubqueryExpression se = (SubqueryExpression)expression;
			
			if (!this.nestedTablesAllowed)
			{
				if (se.getSubquery().getFromTable().isNested())
				{
					return false;
				}
			}
			
			return this.subqueriesAllowed;
		}
		else if (expression instanceof Comparison)
		{
			// Operands are examined only under NO_FORMULA or when subqueries are unsupported;
			// otherwise every comparison passes.
			if (PlatformUtil.isEqual(NO_FORMULA,capabilityCriteria) || !this.subqueriesAllowed)
			{
				Comparison ce = (Comparison)expression;
				boolean leftOk = this.isFormulaAllowed(ce.getLeft());
				boolean rightOk = this.isFormulaAllowed(ce.getRight());
				if (leftOk && rightOk)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
			else
			{
				return true;
			}
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Function calls are resolved, and their nested calls checked, only under NO_FORMULA; a
	 * parameter passes only when subqueries are allowed and is recorded as a reason when they are
	 * not; anything else passes.
	 */
	protected boolean isFormulaAllowed(Expression expression)
	{
		if ((expression instanceof FunctionCall) && (PlatformUtil.isEqual(NO_FORMULA,capabilityCriteria)))
		{
			FunctionCall fc = (FunctionCall)expression;

			if (this.connection != null)
			{
				FunctionResolver resolver = this.connection.getFunctionResolver(this.request.getPayload().getSource());
				if (resolver != null)
				{
					FunctionBase function = null;
					
					try
					{
						function = resolver.resolve(fc.getName(), 2, null);
					}
					catch (Exception e)
					{
					}
					
					if ((function == null) || (function instanceof AggregateFunctionBase))
					{
						return false;
					}
				}
			}

			for (Expression expr : fc.getArguments())
			{
				if (expr instanceof FunctionCall)
				{
					if (!isFormulaAllowed(expr))
					{
						return false;
					}
				}
			}

			return true;
		}
		else if (expression instanceof ParameterItem)
		{
			if (!this.subqueriesAllowed)
			{
				this.addItem(expression);
			}
			return this.subqueriesAllowed;
		}
		else
		{
			return true;
		}
	}

	// Records IN / subquery comparisons on a column whose value the source can resolve as a constant
	private void markConstants(Expression expression)
	{
		if (expression instanceof LogicalCondition)
		{
			LogicalCondition le = (LogicalCondition)expression;
			markConstants(le.getLeft());
			markConstants(le.getRight());
		}
		else if (expression instanceof NotCondition)
		{
			markConstants(((NotCondition)expression).getOperand());
		}
		else if (expression instanceof Comparison)
		{
			// Only an IN against a value list, or a subquery expression, qualifies: col IN (1,2)
			// does, col = 1 does not.
			boolean canBeConstant =
					((((Comparison)expression).getOperator() == ComparisonOperator.IN) && (((Comparison)expression).getRight() instanceof ValueList)) 
					|| (expression instanceof SubqueryExpression);
			if (canBeConstant)
			{
				if (((Comparison)expression).getLeft() instanceof ColumnReference)
				{
					TableName table = ((ColumnReference)((Comparison)expression).getLeft()).getTable();
					if (table == null)
					{
						table = this.request.getPayload().getStatement().getFromTable();
					}
					// Only a non-null probe result is stored, keyed by the comparison itself.
					Object fixedValue = probeConstant(table,((Comparison)expression).getColumnName());
					if (fixedValue != null)
					{
						addExtra(expression,fixedValue);
					}
				}
			}
		}
	}

	// Checks whether the source handles an equality filter on the column but not an IN list
	protected Object probeConstant(TableName table, String column)
	{
		try
		{
			// The probes below are analyzed with this property set to true, so a nested analysis
			// that reaches markConstants returns here at once instead of probing again.
			if (PlatformUtil.parseBoolean(this.connection.getProperty("__SkipExecutionTip"),false))
			{
				return null;
			}

			// First probe: SELECT column FROM table WHERE column IN three literals; if the source
			// runs that completely, no constant is needed.
			ItemList<Expression> fromColumns = new ItemList<Expression>();
			ColumnReference fromColumn = new ColumnReference(table.getName(),column);
			fromColumns.add(fromColumn);
	
			Comparison inTest = new Comparison(
					fromColumn,
					ComparisonOperator.IN,
					new ValueList(new Expression[] {new Literal(Value.of("X")),new Literal(Value.of("Y")),new Literal(Value.of("Z"))}));
	
			SelectStatement ss = new SelectStatement(
					fromColumns,
					null,
					inTest,
					null,
					null,
					false,
					table,
					null,
					false,
					null,
					null,
					false,
					null);
	
			SessionContext sessionResult = runProbe(ss);
	
			if (sessionResult.getState() == ResultState.Complete)
			{
				return null;
			}
	
			inTest = new Comparison(
					fromColumn,
					ComparisonOperator.EQUAL,
					new Literal(Value.of("X")));
	
			// The second probe, the same query with column = literal, runs only for a column the
			// table metadata lists and marks as indexed or gives an index name.
			TableMetadata tableMetadata = RequestUtil.getTableMetadata(this.connection,table.getCatalog(),table.getSchema(),table.getName());
			if (tableMetadata.hasColumn(column))
			{
				if (tableMetadata.getColumn(column).isIndexed() || !PlatformUtil.isNullOrEmpty(tableMetadata.getColumn(column).getIndexName()))
				{
					ss = new SelectStatement(
							fromColumns,
							null,
							inTest,
							null,
							null,
							false,
							table,
							null,
							false,
							null,
							null,
							false,
							null);

					sessionResult = runProbe(ss);
		
					// IN not fully supported but equality fully supported yields the marker
					// ConstantValue that markConstants records as an extra.
					if (sessionResult.getState() == ResultState.Complete)
					{
						return new ConstantValue(ConstantValue.Kind.Ultimate,-1);
					}
				}
			}
	
			return null;
		}
		catch (Exception e)
		{
			// Any failure, such as missing metadata, means no extra is recorded.
			return null;
		}
	}

	private SessionContext runProbe(SelectStatement ss) throws Exception
	{
		try
		{
			// The finally block sets the property back to false even when the analysis throws, so
			// later analyses probe again.
			this.connection.setProperty("__SkipExecutionTip","true");
			return this.connection.getQueryAnalyzer().analyze(new QueryRequest(new QueryPayload(ss),1));
		}
		finally
		{
			this.connection.setProperty("__SkipExecutionTip","false");
		}
	}
	
	protected boolean isFilterAllowed(Expression filter)
	{
		// A null filter passes; otherwise HAVING support is required before the WHERE rules apply.
		if (filter != null)
		{
			if (!this.havingAllowed)
			{
				return false;
			}
			else
			{
				return isExpressionAllowed(filter);
			}
		}
		return true;
	}

	/**
	 * Overridable hooks; the base versions ignore their argument and return the matching flag.
	 */
	protected boolean isOrderItemAllowed(OrderItem item)
	{
		return this.orderByAllowed;
	}

	protected boolean isGroupingAllowed(Expression grouping)
	{
		return this.groupByAllowed;
	}

	protected boolean isLimitAllowed(Expression limit)
	{
		return this.limitAllowed;
	}

	protected boolean isOffsetAllowed(Expression offset)
	{
		return this.offsetAllowed;
	}

	protected boolean isUnionAllowed(UnionStatement union)
	{
		return this.unionAllowed;
	}

	protected boolean hasCapability(String capability)
	{
		// False for a null or non-BaseConnection connection, which leaves every flag false.
		if (this.connection instanceof BaseConnection)
		{
			return this.connection.supports(capability);
		}
		else
		{
			return false;
		}
	}

	protected void addReason(Object obj, ReasonType type)
	{
		// The type's entry is created even for a null object, so the type shows up in the map; a
		// non-null object goes into both the type's list and the flat list.
		List<Object> reasons = null;
		if (!this.reasonsByType.containsKey(type))
		{
			reasons = new ArrayList<Object>();
			this.reasonsByType.put(type,reasons);
		}
		else
		{
			reasons = this.reasonsByType.get(type);
		}
		if (obj != null)
		{
			reasons.add(obj);
			this.addItem(obj);
		}
	}

	/**
	 * Appends without checking for duplicates; the list is created lazily and stays null while
	 * nothing is recorded.
	 */
	protected void addItem(Object obj)
	{
		if (this.reasons == null)
		{
			this.reasons = new ArrayList<Object>();
		}

		this.reasons.add(obj);
	}
	
	/**
	 * Hashtable refuses null keys and values, so callers pass only non-null pairs, as
	 * markConstants does.
	 */
	protected void addExtra(Object key, Object extra)
	{
		if (this.extras == null)
		{
			this.extras = new Hashtable<Object,Object>();
		}

		this.extras.put(key,extra);
	}

	private SessionContext analyzeRequest(QueryRequest request) throws Exception
	{
		// Resets the per-call fields before any check, since one instance serves many requests.
		this.request = request;
		this.result = new ExecutionState(ResultState.Complete);

		reasons = null;
		extras = null;
		reasonsByType = new Hashtable<ReasonType,List<Object>>();

		// Only type 1 requests are inspected; other types, and type 1 without a statement, are
		// reported Complete, while a missing source gives None.
		if (request.getType() == 1)
		{
			QueryPayload qp = request.getPayload();

			if (qp.getSource() == null)
			{
				return new ExecutionState(ResultState.None);
			}
			else if (qp.getStatement() != null)
			{
				return analyzeStatement(qp.getStatement());
			}
		}
		return new ExecutionState(ResultState.Complete);
	}

	private void loadCapabilities()
	{
		// The umbrella keys widen the individual ones: aggs allows every aggregate except
		// COUNT_DISTINCT, joins allows every join type, and outerjoins allows left and right joins
		// but not full joins.
		boolean aggs = this.hasCapability("aggs");
		this.countAllowed = aggs || this.hasCapability("count");
		this.avgAllowed = aggs || this.hasCapability("avg");
		this.maxAllowed = aggs || this.hasCapability("max");
		this.minAllowed = aggs || this.hasCapability("min");
		this.sumAllowed = aggs || this.hasCapability("sum");
		this.countDistinctAllowed = this.hasCapability("countdistinct");
		this.stdevAllowed = aggs || this.hasCapability("stdev");
		this.stdevpAllowed = aggs || this.hasCapability("stdevp");
		this.varAllowed = aggs || this.hasCapability("var");
		this.varpAllowed = aggs || this.hasCapability("varp");
		boolean joins = this.hasCapability("joins");
		boolean outerJoins = this.hasCapability("outerjoins");
		this.leftJoinAllowed = joins || outerJoins || this.hasCapability("leftjoins");
		this.rightJoinAllowed = joins || outerJoins || this.hasCapability("rightjoins");
		this.fullJoinAllowed = joins || this.hasCapability("fulljoins");
		this.innerJoinAllowed = joins || this.hasCapability("innerjoins");
		this.crossJoinAllowed = joins || this.hasCapability("crossjoins");
		this.naturalJoinAllowed = joins || this.hasCapability("natualjoins");
		this.commaJoinAllowed = joins || this.hasCapability("commajoins");
		this.subqueriesAllowed = this.hasCapability("subqueries");
		this.unionAllowed = this.hasCapability("union");
		this.havingAllowed = this.hasCapability("having");
		this.orderByAllowed = this.hasCapability("orderby");
		this.groupByAllowed =  this.hasCapability("groupby");
		this.limitAllowed =  this.hasCapability("limit");
		this.offsetAllowed =  this.hasCapability("offset");
		this.nestedTablesAllowed =  this.hasCapability("nestedtables");
		// The criteria come from the connection, or from DefaultSettings when there is none, and
		// default to PARTIAL.
		if (this.connection instanceof BaseConnection)
		{
			this.capabilityCriteria = this.connection.getStringProperty(CapabilityKey.SQLCapabilityCriteria,PARTIAL);
		}
		else
		{
			this.capabilityCriteria = DefaultSettings.INSTANCE.getStringProperty(CapabilityKey.SQLCapabilityCriteria,PARTIAL);
		}
	}
}
