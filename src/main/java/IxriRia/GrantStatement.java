package IxriRia;

/** A GRANT statement, as StatementInfo classes it; the parser does not make one. */
class GrantStatement extends SqlStatement {
}
