package IxriRia;

/** A condition that is a predicate of its own (e.g. EXISTS), which NOT cannot be pushed into. */
abstract class PredicateCondition extends Condition {
}
