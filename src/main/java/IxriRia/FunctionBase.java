package IxriRia;

/**
 * The base of the function catalog's entries: a name, a kind and the number of arguments taken.
 * The scalar entries answer {@link #call}; the value formatters of the script engine have their
 * own evaluate methods and use the no-arg constructor.
 */
public abstract class FunctionBase {
	protected String name;
	protected int kind;
	protected int minArgs;
	protected int maxArgs;
	/** The database of the functions that look at its tables; null for the others. */
	protected Database database;

	protected FunctionBase() {
	}

	protected FunctionBase(String name, int kind, int minArgs, int maxArgs) {
		this.name = name;
		this.kind = kind;
		this.minArgs = minArgs;
		this.maxArgs = maxArgs;
	}

	protected FunctionBase(Database database, String name, int kind, int minArgs, int maxArgs) {
		this(name, kind, minArgs, maxArgs);
		this.database = database;
	}

	public String getName() {
		return this.name;
	}

	/** Computes the function over its evaluated arguments. */
	public Object call(ExecutionContext context, Object[] args) throws Exception {
		// The base refuses the call; an entry that can be called overrides this.
		throw new DriverException(this.name, "The function " + this.name + " cannot be called here.");
	}

	public boolean isAggregate() {
		return false;
	}

	public boolean isGroupFunction() {
		return false;
	}

	/** Refuses a number of arguments outside minArgs..maxArgs (a negative maxArgs has no bound). */
	protected void validateArgs(Object[] args) throws DriverException {
		// A null array counts as no arguments.
		int count = args == null ? 0 : args.length;
		// With minArgs 1 and maxArgs -1, any count from 1 up passes; with maxArgs 2, three
		// arguments fail.
		if (count < this.minArgs || (this.maxArgs >= 0 && count > this.maxArgs)) {
			throw new DriverException(this.name, PlatformUtil.formatMessage(
					"The function {0} takes {1} to {2} arguments, not {3}.",
					new Object[] { this.name, this.minArgs, this.maxArgs, count }));
		}
	}

	protected boolean isNullArg(Object arg) {
		return arg == null;
	}
}
