package IxriRia;

/** One name AS (query) of a WITH list. */
class CteDefinition {
	private final String name;
	private final SqlStatement query;

	/**
	 * Both are stored as given; the query is shared, not copied.
	 */
	CteDefinition(String name, SqlStatement query) {
		this.name = name;
		this.query = query;
	}

	public String getName() {
		return this.name;
	}

	public SqlStatement getQuery() {
		return this.query;
	}
}
