/*
 * The argument helpers read positions 0, 1 and 2 of a function call, and the root path and flags
 * must be constants. simplifyCrossApply clones the statement, and CrossApplyRewriter strips from
 * the clone the apply function and every condition on its columns. The first argument of each
 * chained function is then appended to the clone's columns under generated aliases.
 */
package IxriRia;

/**
 * Reads the arguments of table-valued functions and rewrites a CROSS APPLY query so that the first argument of
 * each applied function is selected as an additional column.
 */

class TableValuedFunctions {

	public static Expression getFirstArgument(TableFunction table) throws Exception {
		return getArgument(table, 0);
	}

	public static String getRootPath(TableFunction table) throws Exception {
		Expression argument = getArgument(table, 1);
		if (argument != null) {
			if (!argument.isConstant())
				throw SqlErrors.create("SqlException",
						"Argument '{0}' to table-valued function '{1}' must be a constant expression.",
						new Object[] { "RootPath", getFunctionName(table) });
			return argument.getValue().asString("");
		}
		return null;
	}

	public static int getFlags(TableFunction table) throws Exception {
		Expression argument = getArgument(table, 2);
		if (argument != null) {
			if (!argument.isConstant())
				throw SqlErrors.create("SqlException",
						"Argument '{0}' to table-valued function '{1}' must be a constant expression.",
						new Object[] { "Flags", getFunctionName(table) });
			return argument.getValue().asInt(0);
		} else {
			return 0;
		}
	}

	public static Expression getArgument(TableFunction table, int index) {
		FunctionCall call = table.getCall();
		// An index past the end of the argument list gives null rather than an error.
		if (call.getArguments().size() > index)
			return call.getArguments().get(index);

		return null;
	}

	public static String getFunctionName(TableFunction table) {
		return table.getCall().getName();
	}

	static class CrossApplyRewriter extends ExpressionRewriter {
		/**
		 * Remembers the function that rewriteFrom removed from FROM, so later column checks can
		 * still recognize its columns.
		 */
		private TableFunction fallbackTable;

		private CrossApplyRewriter() {
		}

		@Override
		protected TableName rewriteFrom(TableName node) throws Exception {
			// The copy keeps every part of the table reference except the last two constructor
			// arguments, which are passed as null to drop the apply.
			if (node.hasCrossApply()) {
				fallbackTable = node.getApplyFunction();
				return new TableName(node.getCatalog(), node.getSchema(), node.getTable(), node.getAlias(),
						node.getSubquery(), node.getJoins(), node.getHints(), node.getPosition(), null, null);
			}
			return node;
		}

		@Override
		protected Condition rewriteCondition(Condition expr) throws Exception {
			// Returning null means this part is removed. A unary condition goes when its operand
			// goes. A range goes when its start goes or, when it has a stop, when the stop goes; a
			// removed step alone keeps it.
			if (expr instanceof LogicalCondition) {
				return simplifyBinaryExpression((LogicalCondition) expr);
			} else if (expr instanceof UnaryCondition) {
				UnaryCondition n = (UnaryCondition) expr;
				Expression operand = rewriteExpression(n.getOperand());
				if (operand == null) {
					return null;
				}
				// Changes are detected by identity, so an untouched subtree is returned as the
				// same object and only changed nodes are rebuilt.
				if (operand != n.getOperand()) {
					return new UnaryCondition(operand, n.getOperator(), n.isNegated(), n.getOption());
				}
			} else if (expr instanceof RangeCondition) {
				RangeCondition n = (RangeCondition) expr;
				Expression newStart = rewriteExpression(n.getStart());
				if (n.getStop() == null) {
					if (newStart == null) {
						return null;
					}
					if (newStart != n.getStart()) {
						return new RangeCondition(newStart, n.getOperator(), n.isNegated(), null, n.getStep());
					}
				} else {
					Expression newStop = rewriteExpression(n.getStop());
					Expression newStep = rewriteExpression(n.getStep());
					if ((newStart == null) || (newStop == null)) {
						return null;
					}
					if ((newStart != n.getStart()) || (newStop != n.getStop()) || (newStep != n.getStep())) {
						return new RangeCondition(newStart, n.getOperator(), n.isNegated(), newStop, newStep);
					}
				}
			}
			return super.rewriteCondition(expr);
		}

		private Condition simplifyBinaryExpression(LogicalCondition expr) throws Exception {
			Expression newLeft = rewriteExpression(expr.getLeft());
			Expression newRight = rewriteExpression(expr.getRight());
			// For operators other than And, losing either side removes the whole condition; for
			// And, the surviving side is kept if it is a Condition. For example, a = 1 AND f.x =
			// 2, where f.x comes from the applied function, becomes a = 1, while the OR form is
			// dropped.
			if (((newLeft == null) || (newRight == null)) && (expr.getOperator() != LogicalOperator.And)) {
				return null;
			}
			if (newLeft == null) {
				if ((newRight instanceof Condition)) {
					return (Condition) newRight;
				}
				return null;
			}
			if (newRight == null) {
				if ((newLeft instanceof Condition)) {
					return (Condition) newLeft;
				}
				return null;
			}
			if ((newLeft != expr.getLeft()) || (newRight != expr.getRight())) {
				return new LogicalCondition(newLeft, expr.getOperator(), newRight);
			}
			return expr;
		}

		@Override
		protected Expression rewriteColumn(Expression column) throws Exception {
			// Removing a column that matches the applied function is what starts the pruning in
			// rewriteCondition.
			if (matchesSourceTable(column)) {
				return null;
			}
			return column;
		}

		private boolean matchesSourceTable(Expression column) {
			if ((column instanceof ColumnReference)) {
				TableFunction fromTable = getFromTable();
				if (fromTable != null) {
					return fromTable.matches(column, true);
				}
			}
			return false;
		}

		private TableFunction getFromTable() {
			// The current FROM's apply function is preferred; once rewriteFrom has dropped it, the
			// remembered fallbackTable is used.
			TableFunction table = select.getFrom().getApplyFunction();
			return table != null ? table : this.fallbackTable;
		}
	}

	/**
	 * Returns the query with the applied columns added; outColumnsLength[0] receives the column count of the
	 * rewritten query.
	 */
	public static StatementPlan simplifyCrossApply(StatementPlan query, int[] outColumnsLength) throws Exception {
		// The clone is rewritten and the original statement is left intact. The column count is
		// recorded before the applied columns are added: 3 remaining columns and two chained
		// functions give outColumnsLength[0] = 3 and 5 columns, aliased __ca__1 and __ca__2.
		SelectStatement crossApplyQuery = (SelectStatement) query.getStatement().clone();
		new CrossApplyRewriter().rewrite(crossApplyQuery);
		outColumnsLength[0] = crossApplyQuery.getSelect().getColumns().size();

		SelectStatement child = addCrossApplyColumns(query.getStatement(), crossApplyQuery);
		// The new plan keeps the original parameters, options and context.
		StatementPlan result = new StatementPlan(child, query.getParameters(), null, query.getOptions());
		result.setContext(query.getContext());
		return result;
	}

	private static SelectStatement addCrossApplyColumns(SelectStatement parent, SelectStatement crossApplyQuery)
			throws Exception {
		SelectStatement childSelect = crossApplyQuery.getSelect();

		TableFunction function = parent.getSelect().getFrom().getApplyFunction();

		SelectList childCols = childSelect.getColumns();
		int offset = 0;
		while (function != null) {
			offset++;
			Expression argument = getFirstArgument(function);
			// A function without arguments has nothing to select, so it is rejected.
			if (argument == null) {
				throw SqlErrors.create("SqlException",
						"Table-valued function '{0}' requires a column reference as the first argument.",
						new Object[] { getFunctionName(function) });
			}
			Expression column = aliasExpression(argument, "__ca__" + offset);
			childCols.add(column);
			function = function.getNext();
		}
		childSelect.setColumns(childCols);
		return new SelectStatement(childSelect);
	}

	/**
	 * Wraps the expression in a select column with the given alias.
	 */
	private static Expression aliasExpression(Expression expr, String alias) throws Exception {
		// The type checks run in this order and the first match wins; any other expression type is
		// rejected.
		if ((expr instanceof ColumnReference)) {
			ColumnReference column = (ColumnReference) expr;
			return new ColumnReference(column.getTableName(), column.getName(), alias);
		}
		if ((expr instanceof ValueColumn)) {
			ValueColumn valueColumn = (ValueColumn) expr;
			return new ValueColumn(alias, (Literal) valueColumn.getExpression());
		}
		if ((expr instanceof FunctionCall)) {
			FunctionCall call = (FunctionCall) expr;
			return new FunctionCall(call.getFunctionId(), alias, call.getArguments(), call.isDistinct());
		}
		if ((expr instanceof ValueColumn)) {
			ValueColumn valueColumn = (ValueColumn) expr;
			return new ValueColumn(alias, (Condition) valueColumn.getExpression());
		}
		if ((expr instanceof Condition)) {
			Condition condition = (Condition) expr;
			return new ValueColumn(alias, condition);
		}
		if ((expr instanceof Literal)) {
			Literal literal = (Literal) expr;
			return new ValueColumn(alias, literal);
		}
		if ((expr instanceof FunctionCall)) {
			FunctionCall call = (FunctionCall) expr;
			return new ValueColumn(alias, call);
		}
		throw SqlErrors.create("simplifyCrossApplyQuery", "Invalid expression type", new Object[0]);
	}
}
