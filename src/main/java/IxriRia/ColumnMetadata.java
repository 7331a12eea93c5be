package IxriRia;

/** Describes one result column: where it comes from, its name and its java.sql.Types type. */
interface ColumnMetadata {
	String getCatalog();

	String getSchema();

	String getTable();

	String getBaseTable();

	String getName();

	int getDataType();

	int getSubType();

	int getSize();

	int getPrecision();

	int getScale();

	String getDescription();

	String getDefaultValue();
}
