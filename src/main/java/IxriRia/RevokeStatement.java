package IxriRia;

/** A REVOKE statement, as StatementInfo classes it; the parser does not make one. */
class RevokeStatement extends SqlStatement {
}
