package IxriRia;

import java.util.Arrays;

/**
 * A plan's cursor over the reply its query tree holds: the documents of the array that the key
 * field names, read as rows of the included fields.
 */
class DefaultCursor extends Cursor {
	final QueryTree queryTree;
	final PathTree keyField;
	final PathTree[] includeFields;
	final PathTree[] excludeFields;

	DefaultCursor(ServerConfig source, QueryTree queryTree, PathTree keyField, PathTree[] includeFields,
			PathTree[] excludeFields) {
		super(source);
		this.queryTree = queryTree;
		this.keyField = keyField;
		this.includeFields = includeFields;
		this.excludeFields = excludeFields;
	}

	@Override
	public void bind(PathTree[] clauses, ResultReader reader) throws Exception {
		byte[] reply = this.queryTree.reply;
		// With no reply, or no key field in the body, no documents are added. Only the key's first
		// top-level name is looked up.
		int field = reply == null ? -1 : ResponseReader.find(reply, ResponseReader.BODY, this.keyField.toMap().keySet().iterator().next());
		if (field >= 0) {
			int array = ResponseReader.valueOf(reply, field);
			// Elements start 4 bytes in, past the array's length; a 0 type byte ends the array.
			for (int element = array + 4; reply[element] != 0; element = ResponseReader.next(reply, element)) {
				int doc = ResponseReader.valueOf(reply, element);
				// A document's first 4 bytes hold its total length, so exactly that document is
				// copied.
				this.documents.add(Arrays.copyOfRange(reply, doc, doc + ByteOrderUtil.getInt(reply, doc)));
			}
		}
		super.bind(clauses, reader);
	}
}
