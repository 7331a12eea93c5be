package IxriRia;

import java.util.ArrayList;
import java.util.List;

/** INSERT INTO table (columns) VALUES (...), (...). */
class InsertStatement extends SqlStatement {
	protected String commandName = "INSERT";
	protected ItemList<ColumnReference> columns = new ItemList<ColumnReference>();
	protected List<ItemList<Expression>> rows = new ArrayList<ItemList<Expression>>();

	/** The table is named by the parser; a null TableInfo leaves it to be set. */
	public InsertStatement(TableInfo table) {
		if (table != null) {
			this.table = new TableName(table.name);
		}
	}

	public InsertStatement(EachElement element, TableInfo table) throws Exception {
		this(table);
	}

	public String getCommandName() {
		return this.commandName;
	}

	protected void copyFrom(InsertStatement other) {
		this.table = other.table;
		this.columns = other.columns;
		this.rows = other.rows;
	}

	@Override
	public Object clone() {
		InsertStatement copy = new InsertStatement(null);
		copy.copyFrom(this);
		return copy;
	}
}
