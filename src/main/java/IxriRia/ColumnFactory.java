package IxriRia;

/** Makes columns from other columns. */
final class ColumnFactory {
	private ColumnFactory() {
	}

	/** A copy of src under the name and type name given; a column keeps no length, so the lengths are not kept. */
	static ColumnInfo copyOf(String name, String typeName, String typeName2, int len, int len2, ColumnInfo src) {
		// Path, JDBC type and key flag carry over. typeName2, len and len2 are not read.
		ColumnInfo copy = new ColumnInfo(name, src.getPath(), src.getSqlType(), typeName, src.isKey());
		copy.properties.putAll(src.properties);
		copy.catalog = src.catalog;
		copy.schema = src.schema;
		copy.table = src.table;
		copy.required = src.required;
		return copy;
	}
}
