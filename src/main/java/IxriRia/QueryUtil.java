package IxriRia;

/** Helpers of the query rewriters: aggregate names and the FROM table of a SELECT. */
final class QueryUtil {
	private QueryUtil() {
	}

	/** True when the function catalog marks the name an aggregate. */
	static boolean isAggregate(String name) {
		FunctionBase function = new FunctionResolver(null).resolve(name, 2, null);
		// An unknown name is not an aggregate.
		return function != null && function.isAggregate();
	}

	static TableName resolveTable(Object source, SelectStatement query) {
		// source is not read.
		return query.getTable();
	}
}
