package IxriRia;

/** A query in the source's own language, which the driver does not take apart. */
class NativeQuery extends SelectStatement {
}
