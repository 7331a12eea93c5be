package IxriRia;

/** The cursor of a plan over a collection read lazily; it reads as the default cursor does. */
class LazyCursor extends DefaultCursor {
	LazyCursor(ServerConfig source, QueryTree queryTree, PathTree keyField, PathTree[] includeFields,
			PathTree[] excludeFields) {
		// Every argument goes unchanged to DefaultCursor.
		super(source, queryTree, keyField, includeFields, excludeFields);
	}
}
