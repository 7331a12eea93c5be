package IxriRia;

/** A CREATE DATABASE statement, as StatementInfo classes it; the parser does not make one. */
class CreateDatabaseStatement extends SqlStatement {
}
