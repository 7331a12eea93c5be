package IxriRia;

/** Where a table's columns come from: its schema file in Location, or the server. */
enum SchemaSource {
	/**
	 * FROM_SCRIPTINFO wins whenever the schema file exists.
	 */
	FROM_SCRIPTINFO, FROM_SERVER
}
