package IxriRia;

/** UPDATE: the update command, setting the SET values on every document the WHERE matches. */
class UpdateExecutor extends QueryExecutor {
	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		java.util.List<DocumentRow> rows = readDocuments(query);
		command.startElement("update", 2);
		command.value(this.collection);
		command.startElement("updates", 4);
		command.startDocument();
		command.startElement("0", 3);
		command.startDocument();
		command.startElement("q", 3);
		writeFilter(command, query);
		command.startElement("u", 3);
		command.startDocument();
		command.startElement("$set", 3);
		writeDocument(command, rows.isEmpty() ? new DocumentRow() : rows.get(0), null);
		command.endDocument();
		command.startElement("multi", 8);
		command.value(Boolean.TRUE);
		command.endDocument();
		command.endDocument();
	}
}
