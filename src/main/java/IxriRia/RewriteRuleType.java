package IxriRia;

/** The kinds of rewrite rule. */
enum RewriteRuleType {
	/**
	 * One kind per rule.
	 */
	EmptyGroupBy, EquiInnerJoin, FixUniqueAlias, CriteriaWithSubQuery
}
