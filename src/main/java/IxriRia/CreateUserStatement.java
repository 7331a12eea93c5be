package IxriRia;

/** A CREATE USER statement, as StatementInfo classes it; the parser does not make one. */
class CreateUserStatement extends SqlStatement {
}
