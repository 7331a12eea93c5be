package IxriRia;

/** EXISTS over a subquery. */
class ExistsExpression extends PredicateCondition {
}
