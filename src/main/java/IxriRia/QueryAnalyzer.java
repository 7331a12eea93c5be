package IxriRia;

/** An analysis of how much of a query the connection's source can run itself. */
interface QueryAnalyzer {
	SessionContext analyze(QueryRequest request) throws Exception;

	SessionContext analyzeEmpty(QueryRequest request) throws Exception;

	void setConnection(BaseConnection connection);
}
