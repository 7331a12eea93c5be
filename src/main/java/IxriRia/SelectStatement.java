package IxriRia;

/** SELECT [DISTINCT] items FROM table [WHERE] [GROUP BY] [HAVING] [ORDER BY] [LIMIT [OFFSET]]. */
class SelectStatement extends SqlStatement implements PagedStatement {
	boolean distinct;
	final ItemList<SelectItem> items = new ItemList<SelectItem>();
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
		setColumns(columns);
		this.where = where;
		this.distinct = distinct;
		this.table = from;
	}

	/** Parses a SELECT; other statements are refused. */
	public static SelectStatement parse(String sql) throws Exception {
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
		tables.add(this.table);
		return tables;
	}

	/** The engine's SELECT reads one collection: no joins. */
	public ItemList<JoinItem> getJoins() {
		return null;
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
		return !(this instanceof NativeQuery);
	}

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
		this.where = null;
		for (Expression criterion : criteria) {
			this.where = this.where == null ? criterion : new LogicalCondition(this.where, LogicalOperator.And, criterion);
		}
	}

	/** The select list, as the columns of the statement's result. */
	public ItemList<SelectItem> getColumns() {
		return this.items;
	}

	public void setSelectItems(ItemList<SelectItem> items) {
		this.items.clear();
		this.items.addAll(items);
	}

	public void setTableName(TableName table) {
		this.table = table;
	}

	/** The name the result's rows go under: the table's alias, else its name. */
	public String getAlias() {
		return this.table == null ? null : this.table.getAlias() != null ? this.table.getAlias() : this.table.getName();
	}
}
