package IxriRia;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * db.collection.find(filter, projection): the find command with that filter and projection. The
 * columns are the top-level fields of the documents found, in the order first seen; a nested
 * document or array comes back as JSON text.
 */
final class FindQuery extends ShellQuery {
	private final String collection;
	private final String args;

	/** The .json() flag changes nothing here: documents always come back as rows. */
	public FindQuery(ArrayList<String> collections, String args, boolean simple) {
		// The parts are joined back with dots: parts a and b name the collection a.b.
		this.collection = String.join(".", collections);
		this.args = args;
	}

	@Override
	ResultSet execute(BaseConnection connection) throws Exception {
		String[] arguments = ShellCommandParser.splitArguments(args);
		String[] names = { "filter", "projection" };
		// More than two arguments is an error; fewer sends only those given, so with no argument
		// there is no filter.
		if (arguments.length > names.length) {
			throw new QueryException("FindQuery", "find takes a filter and a projection only.");
		}
		BsonWriter command = new BsonWriter(null);
		command.startDocument();
		command.startElement("find", 2);
		command.value(collection);
		command.endElement();
		for (int i = 0; i < arguments.length; i++) {
			command.startElement(names[i], 3);
			ShellJsonReader.writeDocument(arguments[i], command);
			command.endElement();
		}
		command.startElement("$db", 2);
		command.value(connection.server.getConfig().database);
		command.endElement();
		ReadPreferences.append(command, connection.server.getConfig());
		command.endDocument();

		// The documents are kept until all have come, since the columns depend on every one.
		final ArrayList<byte[]> documents = new ArrayList<byte[]>();
		ResultReader collector = new ResultReader(connection, connection.settings) {
			@Override
			public void writeBytes(byte[] b, int off, int len) {
				// Only the len bytes at off are one document; they are copied, so the list keeps
				// them whatever is later done to b.
				documents.add(Arrays.copyOfRange(b, off, off + len));
			}
		};
		CursorBatchReader reader = new CursorBatchReader(connection.server, command.toByteArray());
		// Reads each batch of the cursor until none is left.
		while (reader.fetchNextBatch()) {
			reader.bindParameters(collector, null);
		}

		LinkedHashSet<String> fields = new LinkedHashSet<String>();
		for (byte[] document : documents) {
			// Elements start after the document's 4-byte length; a 0 type byte ends the document.
			for (int e = 4; document[e] != 0; e = ResponseReader.next(document, e)) {
				// A field first seen in a later document adds its column at the end.
				fields.add(ResponseReader.nameOf(document, e));
			}
		}
		String[] columns = fields.toArray(new String[0]);
		JsonResultBuilder builder = new JsonResultBuilder(connection, connection.settings,
				PathTree.buildAll(columns, columns), new StringCache());
		final ArrayList<Object[]> rows = new ArrayList<Object[]>();
		builder.rowListener = rows::add;
		for (byte[] document : documents) {
			builder.writeBytes(document, 0, document.length);
		}
		return new BaseResultSet(columns, rows);
	}
}
