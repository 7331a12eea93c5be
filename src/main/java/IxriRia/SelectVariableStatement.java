package IxriRia;

/** A SELECT @variable statement, as StatementInfo classes it; the parser does not make one. */
class SelectVariableStatement extends SqlStatement {
}
