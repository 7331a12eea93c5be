package IxriRia;

import java.util.ArrayList;

/** One batch of a server-side cursor: its id (0 when exhausted), collection and documents. */
class Cursor {
	long id;
	String namespace;
	final ArrayList<byte[]> documents = new ArrayList<byte[]>();

	public Cursor(ServerConfig settings) {
	}

	public long getCursorId() {
		return id;
	}

	public String getNamespace() {
		return namespace;
	}

	/** Hands each document of the batch, as BSON, to the reader. */
	public void bind(PathTree[] clauses, ResultReader reader) throws Exception {
		// Each document goes to the reader whole, from offset 0, in the order it was added.
		for (byte[] document : documents) {
			reader.writeBytes(document, 0, document.length);
		}
	}
}
