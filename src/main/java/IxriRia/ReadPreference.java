package IxriRia;

/** The ReadPreference property's strategies for choosing a replica set member. */
enum ReadPreference {
	/**
	 * Spelled so that lowering the first letter gives the server's mode, e.g. PrimaryPreferred
	 * gives primaryPreferred.
	 */
	Primary, Secondary, PrimaryPreferred, SecondaryPreferred, Nearest
}
