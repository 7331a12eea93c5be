/*
 * The constructor builds one find or aggregate command and hands it to a CursorBatchReader. An
 * anonymous ResultReader queues each document of a fetched batch. next pulls batches until the
 * queue has a document, then wraps it as the current DocValue. current is null before the first
 * next and after the last.
 */
package IxriRia;

import java.util.ArrayDeque;
import java.util.Arrays;

/**
 * Reads the documents of a collection one by one, through a find (up to a limit, -1 for all) or
 * an aggregate with an empty pipeline, paging with getMore.
 */
class DocumentReader {
	private final CursorBatchReader cursor;
	private final ResultReader collector;
	private final ArrayDeque<byte[]> documents = new ArrayDeque<byte[]>();
	private DocValue current;

	DocumentReader(ServerContext server, String db, String table, boolean aggregate, int limit) {
		BsonWriter command = new BsonWriter(null);
		command.startDocument();
		command.startElement(aggregate ? "aggregate" : "find", 2);
		command.value(table);
		if (aggregate) {
			command.startElement("pipeline", 4);
			command.startDocument();
			command.endDocument();
			command.startElement("cursor", 3);
			command.startDocument();
			command.endDocument();
		}
		// A negative limit, such as -1, leaves the limit out, so every document is read.
		if (limit >= 0) {
			command.startElement("limit", 16);
			command.value(Integer.valueOf(limit));
		}
		command.startElement("$db", 2);
		command.value(db);
		ReadPreferences.append(command, server.connection.server.getConfig());
		command.endDocument();
		cursor = new CursorBatchReader(server.connection.server, command.toByteArray());
		collector = new ResultReader(server.connection, server.connection.settings) {
			@Override
			public void writeBytes(byte[] b, int off, int len) {
				documents.add(Arrays.copyOfRange(b, off, off + len));
			}
		};
	}

	public boolean next() throws Exception {
		// Loops because a fetched batch may add no documents to the queue.
		while (documents.isEmpty()) {
			if (!cursor.fetchNextBatch()) {
				current = null;
				return false;
			}
			cursor.bindParameters(collector, null);
		}
		current = new DocValue(documents.poll(), 0);
		return true;
	}

	public DocValue current() {
		return current;
	}
}
