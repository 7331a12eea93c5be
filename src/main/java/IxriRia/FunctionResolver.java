package IxriRia;

/** The function catalog: the function that a name calls. */
class FunctionResolver {
	private final Database database;

	FunctionResolver(Database database) {
		this.database = database;
	}

	/** Whether the catalog has the function the call names. */
	record Entry(boolean exists) {
	}

	/** The catalog's entry for the call's function. */
	Entry find(FunctionCall call) {
		return new Entry(resolve(call.getName(), 2, null) != null);
	}

	/** The function of that name (any case), or null when the catalog has none. */
	FunctionBase resolve(String name, int kind, Object source) {
		// Names match in any case; each lookup makes a new instance, so callers share no state.
		switch (name.toUpperCase()) {
		case "ASCII":
			return new AsciiFunction();
		case "TO_DAYS":
			return new ToDaysFunction();
		case "SCHEMA":
			return new SchemaFunction(this.database);
		case "OPENJSON":
			return new OpenJsonFunction();
		case "SUM":
			return new SumAggregate(false);
		case "AVG":
		case "STDEV":
		case "STDEVP":
		case "VAR":
		case "VARP":
		case "MEDIAN":
		case "MAX":
		case "MIN":
		case "COUNT":
		case "COUNT_BIG":
		case "STRING_AGG":
			// These aggregates share one anonymous kind of entry, named in upper case whatever
			// case the call used.
			return new AggregateFunctionBase(name.toUpperCase()) {
			};
		default:
			return null;
		}
	}
}
