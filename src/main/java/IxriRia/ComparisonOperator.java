/*
 * Names each comparison operator with the SQL text that Comparison.toString writes between its two
 * operands.
 */
package IxriRia;

/** The operators of a comparison. */
enum ComparisonOperator {
	EQUAL("="), NOT_EQUAL("<>"), BIGGER(">"), BIGGER_EQUAL(">="), SMALLER("<"), SMALLER_EQUAL("<="), LIKE("LIKE"),
	IN("IN"), NOT_IN("NOT IN"), IS("IS"), IS_NOT("IS NOT"), FALSE("FALSE"), CUSTOM("CUSTOM");

	final String symbol;

	ComparisonOperator(String symbol) {
		this.symbol = symbol;
	}
}
