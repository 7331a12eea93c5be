package IxriRia;

/** SELECT [DISTINCT] items FROM table [WHERE] [GROUP BY] [HAVING] [ORDER BY] [LIMIT [OFFSET]]. */
class SelectStatement extends SqlStatement implements PagedStatement {
	boolean distinct;
	final SelectList items = new SelectList();
	final ItemList<Expression> groupBy = new ItemList<Expression>();
	Expression having;
	final ItemList<OrderItem> orderBy = new ItemList<OrderItem>();
	Expression limit;
	Expression offset;

	SelectStatement() {
	}

	/** A SELECT of the columns from the table where the condition holds, as the pushdown probes build it. */
	SelectStatement(ItemList<Expression> columns, Object top, Expression where, Object groupBy, Object having,
			boolean distinct, TableName from, Object joins, boolean all, Object orderBy, Object limit, boolean union,
			Object hints) {
		// This overload appends each column without an alias to the still-empty list.
		setColumns(columns);
		this.where = where;
		this.distinct = distinct;
		this.table = from;
	}

	/** A copy of the SELECT, with lists of its own. */
	SelectStatement(SelectStatement select) {
		// The lists are new, but the items, expressions, CTEs and table are shared with the
		// source. Changing one of them in place changes both statements.
		this.table = select.table;
		this.where = select.where;
		this.ctes = select.ctes;
		this.distinct = select.distinct;
		this.items.addAll(select.items);
		this.groupBy.addAll(select.groupBy);
		this.having = select.having;
		this.orderBy.addAll(select.orderBy);
		this.limit = select.limit;
		this.offset = select.offset;
	}

	@Override
	public Object clone() {
		// The copy is always a plain SelectStatement, even when a subclass is cloned.
		return new SelectStatement(this);
	}

	/** The select clause: the statement itself, its columns and FROM. */
	public SelectStatement getSelect() {
		return this;
	}

	public SelectList getColumns() {
		return this.items;
	}

	public void setColumns(SelectList columns) {
		// The guard matters: clearing the list and then copying from itself would leave it empty.
		if (columns != this.items) {
			this.items.clear();
			this.items.addAll(columns);
		}
	}

	public TableName getFrom() {
		return this.table;
	}

	public TableName getTopTableName() {
		return this.table;
	}


	/** The select-list expressions, as the rewriters walk them. */
	public ItemList<Expression> getElements() {
		// A new list on each call, so adding to it leaves the select list unchanged.
		ItemList<Expression> elements = new ItemList<Expression>();
		for (SelectItem item : this.items) {
			elements.add(item.getExpression());
		}
		return elements;
	}

	public Object getSource() {
		return null;
	}

	public ItemList<Expression> getGroupBy() {
		return this.groupBy;
	}

	public TableName getFromClause() { return this.table; }
	/**
	 * Only the first join of the first FROM table.
	 */
	public JoinItem getJoinClause() { return this.table == null ? null : this.table.getJoin(); }
	public Object getPartitionClause() { return null; }
	public Expression getPrefilter() { return null; }
	public Expression getWhereClause() { return this.where; }
	public Expression getHavingClause() { return this.having; }
	public ItemList<OrderItem> getOrderByClause() { return this.orderBy; }
	public ItemList<Expression> getGroupByClause() { return this.groupBy; }
	public Object getHints() { return null; }

	/** Parses a SELECT; other statements are refused. */
	public static SelectStatement parse(String sql) throws Exception {
		// A SELECT with one trailing ; is accepted; INSERT, UPDATE and the rest throw
		// DriverException.
		SqlStatement statement = SqlParser.parse(sql).getStatement();
		if (!(statement instanceof SelectStatement)) {
			throw new DriverException("SqlParser", "A SELECT statement is expected: " + sql);
		}
		return (SelectStatement) statement;
	}

	public ItemList<SelectItem> getSelectList() {
		return this.items;
	}

	public ItemList<Expression> getGroupByItems() {
		return this.groupBy;
	}

	public boolean isDistinct() {
		return this.distinct;
	}

	public ItemList<OrderItem> getOrderBy() {
		return this.orderBy;
	}

	public Expression getLimit() {
		return this.limit;
	}

	public Expression getOffset() {
		return this.offset;
	}

	public ItemList<SelectItem> getSelectItems() {
		return this.items;
	}

	public ItemList<SelectItem> getProjection() {
		return this.items;
	}

	public Expression getFilter() {
		return this.where;
	}

	public TableName getFromTable() {
		return this.table;
	}

	public ItemList<TableName> getFromTables() {
		ItemList<TableName> tables = new ItemList<TableName>();
		// Comma-separated FROM tables form a chain through next.
		for (TableName t = this.table; t != null; t = t.getNext()) {
			tables.add(t);
		}
		return tables;
	}

	/** The tables joined to the FROM tables, in order. */
	public ItemList<JoinItem> getJoins() {
		ItemList<JoinItem> joins = new ItemList<JoinItem>();
		for (TableName t : getFromTables()) {
			// Joins chain: each joined table may carry the next join, as the parser attaches them.
			for (JoinItem j = t.getJoin(); j != null; j = j.getTable().getJoin()) {
				joins.add(j);
			}
		}
		return joins;
	}

	public ItemList<Expression> getGroupings() {
		return this.groupBy;
	}

	public Expression getHaving() {
		return this.having;
	}

	public ItemList<OrderItem> getOrderItems() {
		return this.orderBy;
	}

	/** A query the driver takes apart, not one in the source's own language. */
	public boolean isSupported() {
		// True unless this is a NativeQuery.
		return !(this instanceof NativeQuery);
	}

	/**
	 * Unlike setColumns(SelectList), this appends without clearing the list.
	 */
	public void setColumns(ItemList<Expression> columns) {
		for (Expression column : columns) {
			this.items.add(new SelectItem(column, null));
		}
	}

	public void setTable(TableName table) {
		this.table = table;
	}

	/** The WHERE made of the conditions joined by AND. */
	public void setCriteria(CriteriaList<Expression> criteria) {
		// The conditions fold to the left: a, b, c gives (a AND b) AND c. An empty list leaves no
		// WHERE.
		this.where = null;
		for (Expression criterion : criteria) {
			this.where = this.where == null ? criterion : new LogicalCondition(this.where, LogicalOperator.And, criterion);
		}
	}

	public void setSelectItems(ItemList<SelectItem> items) {
		// Same guard as setColumns: passing the list itself must not clear it.
		if (items != this.items) {
			this.items.clear();
			this.items.addAll(items);
		}
	}

	public void setTableName(TableName table) {
		this.table = table;
	}

	/** The name the result's rows go under: the table's alias, else its name. */
	public String getAlias() {
		// null when there is no table.
		return this.table == null ? null : this.table.getAlias() != null ? this.table.getAlias() : this.table.getName();
	}
}
