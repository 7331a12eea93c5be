package IxriRia;

/** What a script request or a batch entry does. */
enum OperationType {
	CALL_OPERATION, INSERT, UPDATE, DELETE, UPSERT
}
