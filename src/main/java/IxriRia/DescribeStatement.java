package IxriRia;

/** A DESCRIBE statement, as StatementInfo classes it; the parser does not make one. */
class DescribeStatement extends SqlStatement {
}
