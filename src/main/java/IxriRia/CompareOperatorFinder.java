package IxriRia;

/** Finds the compare operator a condition uses, for writing it in a SQL dialect. */
abstract class CompareOperatorFinder {
	/**
	 * Declared to throw any exception, so callers must handle a failed lookup.
	 */
	public abstract String findOperator(ConditionNode condition) throws Exception;
}
