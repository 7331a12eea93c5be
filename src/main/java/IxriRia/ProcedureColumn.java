package IxriRia;

/**
 * A parameter of a stored procedure: its procedure, name, SQL type, sizes, whether it takes null
 * and its direction (DatabaseMetaData.procedureColumnIn, procedureColumnOut, ...).
 */
class ProcedureColumn {
	String catalogName;
	String schemaName;
	final String procedureName;
	final String columnName;
	int dataType;
	int scale;
	int precision;
	int length;
	boolean nullable;
	final int direction;

	ProcedureColumn(String procedureName, String columnName, int direction) {
		this.procedureName = procedureName;
		this.columnName = columnName;
		this.direction = direction;
	}

	public String getName() {
		return columnName;
	}

	public String getCatalogName() {
		return catalogName;
	}

	public String getSchemaName() {
		return schemaName;
	}

	public String getProcedureName() {
		return procedureName;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getDataType() {
		return dataType;
	}

	public int getScale() {
		return scale;
	}

	public boolean isNullable() {
		return nullable;
	}

	public int getDirection() {
		return direction;
	}

	public int getPrecision() {
		return precision;
	}

	public int getLength() {
		return length;
	}

	/** A field by its name in any case (CatalogName, SchemaName, ProcedureName, ColumnName, DataType, Direction) as text; null for another. */
	public String getField(String field) {
		String[] names = { "CatalogName", "SchemaName", "ProcedureName", "ColumnName", "DataType", "Direction" };
		Object[] values = { catalogName, schemaName, procedureName, columnName, dataType, direction };
		for (int i = 0; i < names.length; i++) {
			if (names[i].equalsIgnoreCase(field)) {
				return values[i] == null ? null : values[i].toString();
			}
		}
		return null;
	}
}
