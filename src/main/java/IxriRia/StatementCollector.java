package IxriRia;

/** Holds statements until it is released. */
interface StatementCollector {
	void registerStatement(ParsedStatement statement) throws Exception;

	void release() throws Exception;
}
