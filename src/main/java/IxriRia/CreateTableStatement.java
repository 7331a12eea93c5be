package IxriRia;

/** A CREATE TABLE statement, as StatementInfo classes it; the parser does not make one. */
class CreateTableStatement extends SqlStatement {
}
