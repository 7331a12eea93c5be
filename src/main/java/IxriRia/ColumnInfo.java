package IxriRia;

import java.util.HashMap;

/**
 * A column of a table: its name, the dotted path of its value in a document, its JDBC type and
 * the properties the catalog keeps for it.
 */
class ColumnInfo {
	private final String name;
	private final String path;
	private final int sqlType;
	private final String dataTypeName;
	private final boolean key;
	/**
	 * ColumnFactory.copyOf copies every entry into the new column.
	 */
	final HashMap<String, String> properties = new HashMap<String, String>();
	/** The database and collection of the column, as the catalog and table of JDBC; MongoDB has no schema. */
	String catalog, schema, table;
	/** Whether the collection's JSON schema requires the field. */
	boolean required;

	ColumnInfo(String name, String path, int sqlType, String dataTypeName, boolean key) {
		this.name = name;
		this.path = path;
		this.sqlType = sqlType;
		this.dataTypeName = dataTypeName;
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public String getPath() {
		return path;
	}

	/** The java.sql.Types code. */
	public int getSqlType() {
		return sqlType;
	}

	public String getDataTypeName() {
		return dataTypeName;
	}

	/** The size of the column's type, as TypeMapper gives it. */
	public int getLength() {
		// Computed on each call from the dialect current at that time; the first size is the
		// length.
		return TypeMapper.getTypeSizes(DialectRegistry.current, sqlType, null, null, null, false)[0];
	}

	/** MongoDB can filter on any sampled field. */
	public boolean isFilterable() {
		return true;
	}

	public String getProperty(String key) {
		return properties.get(key);
	}

	public boolean isKey() {
		return key;
	}

	/**
	 * Only the key column is the primary key, and it is also the only indexed one.
	 */
	public boolean isPrimaryKey() {
		return key;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getTable() {
		return table;
	}

	/** The key has MongoDB's index on _id. */
	public boolean isIndexed() {
		return key;
	}

	public String getIndexName() {
		// _id_ is the name MongoDB gives the _id index.
		return key ? "_id_" : null;
	}
}
