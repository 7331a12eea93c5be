package IxriRia;

/** A constant written in the statement: a number, a string or NULL. */
class Literal extends Expression {
	private final Value value;

	Literal(Value value) {
		this.value = value;
	}

	/** A number or a string written as text. */
	Literal(LiteralType type, String text) {
		this(type == LiteralType.NUMBER ? Value.of(text.indexOf('.') < 0 ? (Object) Long.valueOf(text) : Double.valueOf(text))
				: new Value(ValueType.STRING, text));
	}

	@Override
	public boolean isConstant() {
		return true;
	}

	@Override
	public Value evaluate() {
		return this.value;
	}

	@Override
	public String toString() {
		Object o = this.value.getObject();
		if (o == null) {
			return "NULL";
		}
		return this.value.getType() == ValueType.STRING ? "'" + o.toString().replace("'", "''") + "'" : o.toString();
	}
}
