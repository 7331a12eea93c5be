package IxriRia;

/** A call of a function of the catalog, with its arguments. */
class FunctionCall extends Expression {
	private final String name;
	private final ItemList<Expression> arguments;
	private final boolean distinct;
	/** The alias that the select list gives the call; null when it gives none. */
	String label;

	FunctionCall(String name, ItemList<Expression> arguments, boolean distinct) {
		this.name = name;
		this.arguments = arguments;
		this.distinct = distinct;
	}

	/** A call without DISTINCT. */
	FunctionCall(String name, ItemList<Expression> arguments) {
		this(name, arguments, false);
	}

	/** A call with the alias that a select list gives it. */
	FunctionCall(String name, String alias, ItemList<Expression> arguments, boolean distinct) {
		this(name, arguments, distinct);
		this.label = alias;
	}

	public String getFunctionId() {
		return this.name;
	}

	@Override
	public String getAlias() {
		return this.label;
	}

	@Override
	public String getName() {
		return this.name;
	}

	public ItemList<Expression> getArguments() {
		return this.arguments;
	}

	/** The first argument, as an aggregate's. */
	public Expression getArgument() {
		// Null for a call with no arguments.
		return this.arguments.isEmpty() ? null : this.arguments.get(0);
	}

	public String getLabel() {
		return this.label;
	}

	public boolean isDistinct() {
		return this.distinct;
	}

	/** Evaluates the arguments over the row and calls the catalog's function with them. */
	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		// An aggregate already computed for this call is returned as it is, without calling the
		// function again.
		if (context.hasAggregate(this)) {
			return context.getAggregate(this);
		}
		// Resolved on every evaluation, so an unknown name fails only when it is evaluated.
		FunctionBase function = context.getFunctionResolver().resolve(this.name, 2, null);
		if (function == null) {
			throw new DriverException("FunctionCall", "Unknown function '" + this.name + "'.");
		}
		Object[] args = new Object[this.arguments.size()];
		for (int i = 0; i < args.length; i++) {
			// Arguments are evaluated in order before the call; one that fails stops the call.
			args[i] = this.arguments.get(i).evaluate(context).getObject();
		}
		return Value.of(function.call(context, args));
	}

	@Override
	public String toString() {
		// Example: COUNT(DISTINCT a) for a distinct call, COUNT(a) otherwise.
		return this.name + "(" + (this.distinct ? "DISTINCT " : "") + this.arguments.getText() + ")";
	}
}
