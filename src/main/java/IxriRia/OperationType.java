package IxriRia;

/** The kind of a statement that changes documents, as a batch runs and logs it. */
enum OperationType {
	INSERT, UPDATE, DELETE, UPSERT
}
