package IxriRia;

/** A USE statement, as StatementInfo classes it; the parser does not make one. */
class UseStatement extends SqlStatement {
}
