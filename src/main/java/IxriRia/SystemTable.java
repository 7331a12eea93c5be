package IxriRia;

import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

/**
 * A table the driver holds itself (sys_connection_hierarchy): its columns, made by initialize, and
 * the rows getRows gives for a SELECT, which the SQL engine reads as text columns.
 */
abstract class SystemTable {
	final String name;
	protected int columnCount;
	protected TableMetadata[] metadata;
	protected ColumnDef[] columns;
	/** The columns that the values of a row follow. */
	protected ColumnDef[] schema;

	SystemTable(String name) throws Exception {
		this.name = name;
	}

	/** The system table of that name (any case), set up; null for any other name. */
	static SystemTable forName(String name) throws Exception {
		// Only sys_connection_hierarchy is known.
		SystemTable table = "sys_connection_hierarchy".equalsIgnoreCase(name) ? new ConnectionHierarchyTable() : null;
		if (table != null) {
			table.initialize();
		}
		return table;
	}

	/** Finishes the setup once the subclass made its columns. */
	public void initialize() throws Exception {
		// Shares the columns array. Until a subclass sets columns, schema stays null.
		schema = columns;
	}

	ColumnDef createColumn(int ordinal, String name, int size) {
		return new ColumnDef(ordinal, name, size);
	}

	public abstract List<ResultRow> getRows(Resource resource, SelectStatement statement, ExecutionContext execContext)
			throws Exception;

	/** The text of the constant that an AND-ed condition column = constant of the WHERE gives, or null. */
	String getFilterValue(SelectStatement statement, String column, ExecutionContext execContext) {
		// Only top-level AND conditions are searched, so one inside OR or NOT is not used. The
		// first match wins.
		for (Expression e : statement.getCriteria()) {
			if (e instanceof Comparison && ((Comparison) e).getOperator() == ComparisonOperator.EQUAL
					&& ((Comparison) e).getLeft() instanceof ColumnReference
					&& column.equalsIgnoreCase(((ColumnReference) ((Comparison) e).getLeft()).getName())
					&& ((Comparison) e).getRight().isConstant()) {
				return ((Comparison) e).getRight().evaluate().asString(null);
			}
		}
		return null;
	}

	/** The columns, as text columns of the SQL engine. */
	TableMetadata getTableMetadata() {
		ColumnInfo[] infos = new ColumnInfo[columns.length];
		for (int i = 0; i < infos.length; i++) {
			// Every column is VARCHAR whatever its values, with its name as the label too.
			infos[i] = new ColumnInfo(columns[i].getName(), columns[i].getName(), Types.VARCHAR, "VARCHAR", false);
		}
		return new TableMetadata(infos);
	}

	/** The rows of the statement, each the values of the columns in order. */
	List<Object[]> readRows(SelectStatement statement, ExecutionContext execContext) throws Exception {
		List<Object[]> rows = new ArrayList<Object[]>();
		// getRows gets no resource here.
		for (ResultRow row : getRows(null, statement, execContext)) {
			Object[] values = new Object[columns.length];
			for (int i = 0; i < values.length; i++) {
				// Looked up by name, so a row without that column gives null.
				values[i] = row.getValue(columns[i].getName());
			}
			rows.add(values);
		}
		return rows;
	}
}
