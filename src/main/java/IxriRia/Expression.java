package IxriRia;

/**
 * A node of the SQL engine's expression tree. A constant evaluates by itself; the other nodes
 * read the row that the context holds.
 */
public abstract class Expression extends ExpressionNode implements Cloneable {

	/** True when the value does not depend on a row. */
	public boolean isConstant() {
		// Constant subclasses override this together with evaluate().
		return false;
	}

	/** The value of a constant expression; null for one that needs a row. */
	public Value evaluate() {
		// The base has no value of its own and gives the SQL null value.
		return Value.nullValue();
	}

	/** The value over the context's current row. */
	public Value evaluate(ExecutionContext context) throws Exception {
		// By default the row is ignored, so a constant needs only evaluate().
		return evaluate();
	}

	/** The value over the row that the Row's context holds. */
	public Value evaluate(Row row) throws Exception {
		// Goes through the row's context; the Row itself is not read here.
		return evaluate(row.context);
	}

	/** Readies the expression for the rows of the statement that the context runs. */
	public void prepare(ExecutionContext context) throws Exception {
	}

	/** Readies the expression for a group's row; nothing to do for most expressions. */
	public void prepareRow(Row row) {
	}

	/** The name the expression is shown with: its SQL text. */
	public String getDisplayName() {
		return toString();
	}

	/** The column that the expression's values make, at that place of a result of cnt columns. */
	public ColumnInfo getColumnInfo(int idx, int cnt) {
		return createColumnInfo(idx, cnt);
	}

	/** A column named after the expression, of a type that its values tell (Types.OTHER). */
	protected ColumnInfo createColumnInfo(int idx, int cnt) {
		// Both names are the SQL text; Types.OTHER because no type is known yet.
		return new ColumnInfo(toString(), toString(), java.sql.Types.OTHER, null, false);
	}

	public Value getValue() {
		// Same as evaluate(), so no row is read.
		return evaluate();
	}

	@Override
	public Object clone() {
		try {
			// A shallow copy: child expressions are shared with the original.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			// Cannot happen, since this class implements Cloneable.
			throw new IllegalStateException(e);
		}
	}

	protected void visitArgument(Expression argument) {
	}

	/** As an element of a select list: its table, alias, name, type and place; none by default. */
	public TableName getTable() {
		return null;
	}

	public String getAlias() {
		return null;
	}

	public String getName() {
		// With no alias, the name is the SQL text.
		return toString();
	}

	public Object getColumnType() {
		return null;
	}

	public int getOrdinal() {
		return 0;
	}

	public Expression getExpression() {
		// A select item that is the expression itself.
		return this;
	}
}
