package IxriRia;

/** A EXEC statement, as StatementInfo classes it; the parser does not make one. */
class ExecStatement extends SqlStatement {
}
