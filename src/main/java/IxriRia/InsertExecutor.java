package IxriRia;

/** INSERT: the insert command, with one document for each row of VALUES. */
class InsertExecutor extends QueryExecutor {
	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		this.documents = readDocuments(query);
		command.startElement("insert", 2);
		command.value(this.collection);
		command.startElement("documents", 4);
		command.startDocument();
		for (int i = 0; i < this.documents.size(); i++) {
			command.startElement(String.valueOf(i), 3);
			writeDocument(command, this.documents.get(i), null);
		}
		command.endDocument();
	}
}
