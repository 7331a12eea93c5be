package IxriRia;

/** A CALL statement, as StatementInfo classes it; the parser does not make one. */
class CallStatement extends SqlStatement {
}
