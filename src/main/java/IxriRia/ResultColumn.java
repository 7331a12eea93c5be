/*
 * Holds a result column's description in final fields, set once by the constructor and served
 * through the ColumnMetadata getters. Ordinal, label, flags and attributes have no getter here and
 * are read as package fields.
 */
package IxriRia;

/** A column of a result cursor, as its constructor describes it. */
class ResultColumn implements ColumnMetadata {
	final int ordinal;
	/**
	 * The label is kept apart from the name, and getName returns the name, not the label.
	 */
	final String catalog, schema, table, baseTable, name, label;
	final int dataType, subType, size, precision, scale;
	final boolean[] flags;
	final String description, defaultValue;
	final ColumnAttributes attributes;

	ResultColumn(int ordinal, String catalog, String schema, String table, String baseTable, String name, String label,
			int dataType, int subType, int size, int precision, int scale, boolean flag1, boolean flag2, boolean flag3,
			boolean flag4, boolean flag5, boolean flag6, boolean flag7, String description, String defaultValue,
			ColumnAttributes attributes) {
		this.ordinal = ordinal;
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
		this.baseTable = baseTable;
		this.name = name;
		this.label = label;
		this.dataType = dataType;
		this.subType = subType;
		this.size = size;
		this.precision = precision;
		this.scale = scale;
		// The seven unnamed flags keep their constructor order, so flag1 is flags[0] and flag7 is
		// flags[6]; the array always has length seven.
		this.flags = new boolean[] { flag1, flag2, flag3, flag4, flag5, flag6, flag7 };
		this.description = description;
		this.defaultValue = defaultValue;
		this.attributes = attributes;
	}

	public String getCatalog() { return catalog; }
	public String getSchema() { return schema; }
	public String getTable() { return table; }
	public String getBaseTable() { return baseTable; }
	public String getName() { return name; }
	public int getDataType() { return dataType; }
	public int getSubType() { return subType; }
	public int getSize() { return size; }
	public int getPrecision() { return precision; }
	public int getScale() { return scale; }
	public String getDescription() { return description; }
	public String getDefaultValue() { return defaultValue; }
}
