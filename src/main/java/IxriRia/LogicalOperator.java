package IxriRia;

/** AND and OR. */
enum LogicalOperator {
	/**
	 * LogicalCondition writes And as AND and anything else as OR.
	 */
	And, Or
}
