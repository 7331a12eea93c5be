package IxriRia;

import java.util.ArrayList;

/** Moves the rows of a result collection: from a query cursor into a list, and from the list into a store. */
final class ResultInfoUtil {
	private ResultInfoUtil() {
	}

	/** Adds a row of the cursor's included fields for each of its documents. */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void fetchRows(ClientSession session, QueryCursor crs, ArrayList rows) throws Exception {
		// The builder is made for the first entry of includeFields.
		JsonResultBuilder builder = new JsonResultBuilder(session.connection.context, session.connection.settings,
				crs.cursor.includeFields[0], new StringCache());
		// Each row the builder makes goes straight into the list.
		builder.rowListener = rows::add;
		crs.cursor.bind(crs.cursor.includeFields, builder);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	static void storeRows(ResultInfoStore store, ColumnInfo[] cols, ArrayList rows) {
		// Goes to the store's selected table, whatever name the rows came from.
		store.store(cols, rows);
	}
}
