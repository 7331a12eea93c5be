package IxriRia;

/** A SET statement, as StatementInfo classes it; the parser does not make one. */
class SetStatement extends SqlStatement {
}
