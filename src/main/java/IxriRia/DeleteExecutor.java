/*
 * Builds the delete command: the collection name, then a deletes array with one statement, element
 * "0", whose q filter comes from the WHERE.
 */
package IxriRia;

/** DELETE: the delete command, removing every document the WHERE matches. */
class DeleteExecutor extends QueryExecutor {
	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		command.startElement("delete", 2);
		command.value(this.collection);
		command.startElement("deletes", 4);
		command.startDocument();
		command.startElement("0", 3);
		command.startDocument();
		command.startElement("q", 3);
		writeFilter(command, query);
		// Limit 0 deletes every match, not only the first.
		command.startElement("limit", 16);
		command.value(0);
		command.endDocument();
		command.endDocument();
	}
}
