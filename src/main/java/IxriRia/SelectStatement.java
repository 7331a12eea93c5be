package IxriRia;

/** SELECT [DISTINCT] items FROM table [WHERE] [GROUP BY] [HAVING] [ORDER BY] [LIMIT [OFFSET]]. */
class SelectStatement extends SqlStatement {
	boolean distinct;
	final ItemList<SelectItem> items = new ItemList<SelectItem>();
	final ItemList<Expression> groupBy = new ItemList<Expression>();
	Expression having;
	final ItemList<OrderItem> orderBy = new ItemList<OrderItem>();
	Expression limit;
	Expression offset;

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
