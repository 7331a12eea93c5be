package IxriRia;

/** A ALTER statement, as StatementInfo classes it; the parser does not make one. */
class AlterStatement extends SqlStatement {
}
