package IxriRia;

/** A DROP statement, as StatementInfo classes it; the parser does not make one. */
class DropStatement extends SqlStatement {
}
