package IxriRia;

/** An expression used as a condition, which NOT cannot be pushed into. */
abstract class ExpressionCondition extends Condition {
}
