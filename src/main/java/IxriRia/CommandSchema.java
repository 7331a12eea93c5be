package IxriRia;

/** The fields a command reader takes from a reply: the columns of its one row. */
class CommandSchema {
	final ServerConfig config;
	final PathTree columns;

	/**
	 * Both are kept as given, with no copy and no null check.
	 */
	public CommandSchema(ServerConfig config, PathTree columns) {
		this.config = config;
		this.columns = columns;
	}
}
