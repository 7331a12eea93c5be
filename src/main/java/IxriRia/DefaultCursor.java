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
		byte[] d = this.queryTree.reply;
		int e = d == null ? -1 : ResponseReader.find(d, ResponseReader.BODY, this.keyField.toMap().keySet().iterator().next());
		if (e >= 0) {
			int array = ResponseReader.valueOf(d, e);
			for (int x = array + 4; d[x] != 0; x = ResponseReader.next(d, x)) {
				int doc = ResponseReader.valueOf(d, x);
				this.documents.add(Arrays.copyOfRange(d, doc, doc + ByteOrderUtil.getInt(d, doc)));
			}
		}
		super.bind(clauses, reader);
	}
}
