/*
 * Describes a computed result column, adding its ordinal and label to what ColumnInfo holds.
 */
package IxriRia;

/** A column of a computed result, described in full. */
class ColumnInfoImpl extends ColumnInfo {
	final int ordinal;
	final String label;

	ColumnInfoImpl(int ordinal, String catalog, String schema, String table, String baseTable, String name,
			String label, int type, int subType, int precision, int size, int scale, boolean autoIncrement,
			boolean caseSensitive, boolean currency, boolean nullable, boolean searchable, boolean readOnly,
			boolean key, String description, String defaultValue, Object attributes) {
		// The name also serves as the path, and JDBCType.valueOf throws IllegalArgumentException
		// on an unknown type code.
		super(name, name, type, java.sql.JDBCType.valueOf(type).getName(), key);
		this.ordinal = ordinal;
		this.label = label;
	}
}
