package IxriRia;

enum OperationKind {
	QUERY
}
