package IxriRia;

/** The kind of database a query builder writes for. */
enum DatabaseType {
	/**
	 * The only constant, so every value of this type is MONGODB.
	 */
	MONGODB
}
