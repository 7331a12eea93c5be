package IxriRia;

/** A statement that reads nothing. */
class EmptyStatement extends SelectStatement {
}
