package IxriRia;

/** Gives one column of a metadata row: its value, read from a source row, and its type. */
abstract class ColumnHandler {
	public abstract Object readValue(MetadataContext env, RowCursor source) throws Exception;

	public abstract ColumnType createType(MetadataContext env) throws Exception;
}
