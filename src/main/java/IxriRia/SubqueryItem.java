package IxriRia;

/** A subquery in a select list. */
class SubqueryItem extends Expression {
}
