package IxriRia;

/** What the rows of a statement are made in: the settings of its connection. */
interface Session {
	/**
	 * The settings belong to the connection, not to a single statement.
	 */
	ConnectionSettings getSettings();
}
