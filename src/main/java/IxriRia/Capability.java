package IxriRia;

/** What a data source can do, as a metadata provider asks its connection. */
enum Capability {
	SupportsMultipleSchemas
}
