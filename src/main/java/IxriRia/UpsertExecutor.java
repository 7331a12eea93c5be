package IxriRia;

/**
 * UPSERT: the update command with upsert: true on each row's _id, so the document with that _id
 * takes the row's values, or is inserted when there is none.
 */
class UpsertExecutor extends QueryExecutor {
	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		// The rows are kept on the executor as well as written into the command.
		this.documents = readDocuments(query, this.context);
		command.startElement("update", 2);
		command.value(this.collection);
		command.startElement("updates", 4);
		command.startDocument();
		for (int i = 0; i < this.documents.size(); i++) {
			DocumentRow row = this.documents.get(i);
			// Checked row by row, so entries before a row without _id are already written when
			// this throws.
			if (!row.containsKey("_id")) {
				throw new DriverException("UpsertExecutor", "UPSERT needs the _id column.");
			}
			command.startElement(String.valueOf(i), 3);
			command.startDocument();
			command.startElement("q", 3);
			command.startDocument();
			writeValue(command, "_id", row.get("_id"));
			command.endDocument();
			command.startElement("u", 3);
			command.startDocument();
			command.startElement("$set", 3);
			// _id is left out of $set because it is already matched in q.
			writeDocument(command, row, "_id");
			command.endDocument();
			command.startElement("upsert", 8);
			command.value(Boolean.TRUE);
			command.endDocument();
		}
		command.endDocument();
	}
}
