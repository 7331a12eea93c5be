/*
 * Decides how much of a SQL query can be pushed down and records the expressions that cannot.
 * translate stores the table, projection and filter and returns None for native queries. Queries
 * on tables that TableResolver resolves go to a join or capability analyzer; other queries get the
 * base analysis unless QueryPassthrough is set. translateRequest first rewrites UPDATE and DELETE
 * as SELECT * over the same table and criteria. The check hooks overridden from QueryAnalyzerBase
 * either accept an expression, or set the state to Partial and add what they reject to the
 * unsupported list.
 */
package IxriRia;

import java.sql.Types;

public final class QueryTranslator extends QueryAnalyzerBase {
	/**
	 * Set by translate and read by the check hooks: comparison rejections also add the filter and
	 * projection, and column lookups use table.
	 */
	private TableName table;
	private ItemList<SelectItem> projection;
	private Expression filter;

	@Override
	protected SessionContext translate(SelectStatement query) {
		this.table = query.getTable();
		this.projection = query.getProjection();
		this.filter = query.getFilter();

		if (query instanceof NativeQuery) {
			return this.setPushdown(ResultState.None);
		}

		// A resolved nested reference goes to the join-aware analyzer, and a plain one to the
		// capability analyzer.
		if (TableResolver.resolve(this.table, this.connection) != null) {
			if (this.table.getNested() != null) {
				JoinPushdownAnalyzer analyzer = new JoinPushdownAnalyzer();
				analyzer.setConnection(this.connection);

				try {
					// translate declares no checked exceptions, so analyzer failures are rethrown
					// unchecked with the cause kept.
					return analyzer.analyze(new QueryRequest(new QueryPayload(query), 1));
				} catch (Exception e) {
					throw new RuntimeException(PlatformUtil.getMessage(e), e);
				}
			} else {
				QueryCapabilityAnalyzer analyzer = new QueryCapabilityAnalyzer();
				analyzer.setConnection(this.connection);

				try {
					return analyzer.analyze(new QueryRequest(new QueryPayload(query), 1));
				} catch (Exception e) {
					throw new RuntimeException(PlatformUtil.getMessage(e), e);
				}
			}
		}

		// QueryPassthrough defaults to false, which runs the base analysis; when it is true, or
		// reading it throws, the query is reported Complete without analysis.
		try {
			if (!PlatformUtil.parseBoolean(
					this.getConnection().getProperty(
							"QueryPassthrough"
					),
					false
			)) {
				return super.translate(query);
			}
		} catch (Exception e) {
		}
		return this.setPushdown(ResultState.Complete);
	}
	
	@Override
	public SessionContext translateRequest(QueryRequest request) throws Exception {
		// The state is set to Complete, and the statement's table and criteria are then analyzed
		// as a SELECT *.
		if (request.getStatement().getType() == StatementType.UPDATE
				|| request.getStatement().getType() == StatementType.DELETE) {
			SelectStatement select = new SelectStatement();
			ItemList<Expression> projection = new ItemList<Expression>();
			projection.add(new AllColumnsExpression());
			select.setColumns(projection);
			select.setTable(request.getStatement().getQuery().getTable());
			select.setCriteria(request.getStatement().getQuery().getCriteria());
			setPushdown(ResultState.Complete);
			return translate(select);
		} else {
			return super.translateRequest(request);
		}
	}

	@Override
	protected boolean rejectPartialPath(Expression path) {
		if (path instanceof FunctionCall) {
			if (FunctionNames.isArrayAccess(((FunctionCall)path).getName())) {
				// The first argument is the array operand; a filtered or computed one cannot be
				// pushed.
				Expression componentExpr = ((FunctionCall)path).getArguments().get(0);
				if (componentExpr instanceof FilterExpression
						|| componentExpr instanceof FunctionCall
				) {
					setPushdown(ResultState.Partial);
					addUnsupported(path);
					return false;
				} else if (componentExpr instanceof ColumnReference) {
					ColumnReference fieldRef = (ColumnReference)componentExpr;
					
					// Uses the first character of PeriodsSeparator, or "." when it is empty or
					// there is no connection.
					String separator = ".";
					if (this.connection != null) {
						separator = PlatformUtil.defaultIfEmpty(
							this.connection.getProperty(
									"PeriodsSeparator"
							),
							"."
						);
					}
					// Column names with a numeric path segment, as judged with that separator,
					// make the access partial.
					if (PathTree.hasNumericSegment(fieldRef.getName(), separator.charAt(0))) {

						setPushdown(ResultState.Partial);
						addUnsupported(path);
						return false;
					}
				}
			}
		}
		return super.rejectPartialPath(path);
	}

	/**
	 * Comparisons on function calls are pushed only for supported functions.
	 * Comparisons on fields are pushed depending on the column type and the
	 * operator; anything else is marked as a partial pushdown.
	 */
	@Override
	protected boolean checkComparison(Expression expression) {
		if (!(expression instanceof Comparison)) {
			return super.checkComparison(expression);
		}
		Comparison comparison = (Comparison)expression;
		Expression lhs = comparison.getLeft();
		Expression rhs = comparison.getRight();

		// The upper-cased name is matched case-insensitively against the supported string and date
		// function lists.
		if (lhs instanceof FunctionCall) {
			String functionName = PlatformUtil.toUpperCase(
					((FunctionCall)lhs).getName()
					);
			boolean found = false;

			for (String attr: SupportedFunctions.STRING_FUNCTIONS) {
				if (PlatformUtil.equalsIgnoreCase(attr, functionName)) {
					found = true;
				}
			}

			for (String attr: SupportedFunctions.DATE_FUNCTIONS) {
				if (PlatformUtil.equalsIgnoreCase(attr, functionName)) {
					found = true;
				}
			}
			if (found) {
				return true;
			} else {
				// Any rejection here marks the whole filter and projection unsupported too, not
				// just this comparison.
				setPushdown(ResultState.Partial);
				addUnsupported(comparison);
				if (this.filter != null) {
					addUnsupported(this.filter);
				}
				if (this.projection != null) {
					addUnsupported(this.projection);
				}
				return false;
			}
		}
		
		// A column on the right side, as in a = b, is never pushed.
		if (rhs instanceof ColumnReference) {
			setPushdown(ResultState.Partial);
			addUnsupported(comparison);
				if (this.filter != null) {
					addUnsupported(this.filter);
				}
				if (this.projection != null) {
					addUnsupported(this.projection);
				}
				return false;
		}
		
		if (lhs instanceof ColumnReference) {
			ColumnReference fieldExpr = (ColumnReference)lhs;

			ColumnInfo col = null;

			try {
				if (this.connection != null) {
					
					// The database is the table's own or else the connection's database property;
					// the table path is the column's qualifier when present.
					String dbName =
						this.table.getDatabase() != null ?
							this.table.getDatabase() : this.connection.getProperty("database");
						String path =
							fieldExpr.getTable() == null ?
									this.table.getName() : 
									fieldExpr.getTable().getName();

							col = SchemaCache.getTable(
								this.connection, null, dbName, path
								).getColumn(
										fieldExpr.getName()
										);
				}

			} catch (Exception e) {
			
			}
	
			// Lookup failures or a missing connection leave col null, and unknown columns are
			// never pushed.
			if (col == null) {
				setPushdown(ResultState.Partial);
				addUnsupported(comparison);
				if (this.filter != null) {
					addUnsupported(this.filter);
				}
				if (this.projection != null) {
					addUnsupported(this.projection);
				}
				return false;
			}

			boolean result = false;
			// The time flag is set when BsonTypes type name 7 matches the declared type name or
			// the other:datasourcedatatype property.
			boolean time = PlatformUtil.equalsIgnoreCase(
					BsonTypes.getTypeName(7),
					col.getDataTypeName()
				);
			 
			if (PlatformUtil.equalsIgnoreCase(
					BsonTypes.getTypeName(7),
					col.getProperty(
							"other:datasourcedatatype"
					)
			)) {
				time = true;
			}

			// LIKE needs a VARCHAR column that is neither time-flagged nor of a complex BSON type.
			if (comparison.getOperator() == ComparisonOperator.LIKE) {
				if (col.getSqlType() == Types.VARCHAR && !time && !BsonTypes.isComplexType(col.getDataTypeName())) {
					result = true;
				}
			} else if (
				comparison.getOperator() == ComparisonOperator.BIGGER_EQUAL
				|| comparison.getOperator() == ComparisonOperator.BIGGER
				|| comparison.getOperator() == ComparisonOperator.SMALLER
				|| comparison.getOperator() == ComparisonOperator.SMALLER_EQUAL
			) {
				// Range operators need a numeric, TIMESTAMP, VARCHAR or time-flagged column; a
				// BOOLEAN column, for one, is rejected.
				if (col.getSqlType() == Types.DOUBLE
						|| col.getSqlType() == Types.INTEGER
						|| col.getSqlType() == Types.BIGINT
						|| col.getSqlType() == Types.FLOAT
						|| col.getSqlType() == Types.DECIMAL
						|| col.getSqlType() == Types.TIMESTAMP
						|| col.getSqlType() == Types.VARCHAR
						|| time) {
					result = true;
				}
			} else if (comparison.getOperator() == ComparisonOperator.IN) {
				// IN is pushed with a value list but not with a subquery; every other operator is
				// accepted.
				if (rhs instanceof SubqueryExpression) {
					result = false;
				} else {
					result = true;
				}
			} else {
				result = true;
			}

			if (result) {
				return true;
			} else {
				setPushdown(ResultState.Partial);
				addUnsupported(comparison);
				if (this.filter != null) {
					addUnsupported(this.filter);
				}
				if (this.projection != null) {
					addUnsupported(this.projection);
				}
				return false;
			}
		}

		setPushdown(ResultState.Partial);
		addUnsupported(comparison);
		if (this.filter != null) {
			addUnsupported(this.filter);
		}
		if (this.projection != null) {
			addUnsupported(this.projection);
		}
		return false;
	}
	
	/**
	 * A nested table reference is pushed only when it resolves and its
	 * query is supported; otherwise it is marked as a partial pushdown.
	 */
	@Override
	protected boolean checkSubquery(TableName subquery) {
		// Resolved nested references pass if their inner query is supported; unresolved ones fall
		// out of the if and are rejected.
		if (subquery.hasNested()) {
			if (TableResolver.resolve(subquery, this.connection) != null) {
				if (subquery.getNested().getQuery().isSupported()) {
					return true;
				} else {
					setPushdown(ResultState.Partial);
					addUnsupported(subquery.getNested());
					return false;
				}
			}
		} else {
			return super.checkSubquery(subquery);
		}
		setPushdown(ResultState.Partial);
		addUnsupported(subquery.getNested());
		return false;
	}

	@Override
	protected boolean checkNonField(Expression expression) {
		// Any expression other than a plain column reference is rejected before the base check
		// runs.
		if (!(expression instanceof ColumnReference)) {
			setPushdown(ResultState.Partial);
			addUnsupported(expression);
			return false;
		}
		return super.checkNonField(expression);
	}

	/**
	 * Aggregates over function calls, or over fields whose source BSON type
	 * is an array (0x04), are not pushed down.
	 */
	@Override
	protected boolean checkAggregate(FunctionCall aggr) {
		Expression fieldExpr = aggr.getArgument();
		if (fieldExpr instanceof FunctionCall) {
			this.setPushdown(ResultState.Partial);
			this.addUnsupported(aggr);
			return false;
		} else if (fieldExpr instanceof ColumnReference) {
			ColumnInfo col = null;
			// Starts empty, so a failed column lookup finds no match and the aggregate goes to the
			// base check.
			ColumnInfo[] schema = new ColumnInfo[]{};

			try {
				schema = this.getConnection().getColumns(null,
						this.table.getDatabase() != null ? this.table
								.getDatabase() : this.getConnection().getProperty(
								"database"
								),
									this.table.getName());
			} catch (Exception e) {
			}

			for (int i = 0; i < schema.length; i++) {
				if (
				PlatformUtil.equalsIgnoreCase(schema[i].getName(), ((ColumnReference)fieldExpr).getName())) {
					col = schema[i];
					break;
				}
			}
			// Columns lacking the source type property skip this test and go to the base check.
			if (col != null && !PlatformUtil.isNullOrEmpty(col.getProperty("__SOURCE_BSON_TYPE_NAME"))) {
				if (BsonTypes.getTypeCode(col.getProperty("__SOURCE_BSON_TYPE_NAME")) == 0x04) {
					this.setPushdown(ResultState.Partial);
					this.addUnsupported(aggr);
					return false;
				}
			}
		}
		return super.checkAggregate(aggr);
	}
	
}
