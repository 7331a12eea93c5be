package IxriRia;

/** The options a query builder is given; none is read yet. */
class QueryOptions {
}
