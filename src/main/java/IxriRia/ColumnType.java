package IxriRia;

/** The type of a metadata column: its java.sql.Types code, size, precision and scale. */
class ColumnType {
	final int sqlType;
	final int size;
	final int precision;
	final int scale;

	ColumnType(int sqlType, int size, int precision, int scale) {
		this.sqlType = sqlType;
		this.size = size;
		this.precision = precision;
		this.scale = scale;
	}
}
