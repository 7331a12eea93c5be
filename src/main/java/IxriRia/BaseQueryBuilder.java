/*
 * Base for query builders that receive the statement, catalog, schema, options and table type
 * through setters before a subclass's buildResult or execute runs; the properties and parameters
 * are fixed at construction.
 */
package IxriRia;

/* Not thread safe */
abstract class BaseQueryBuilder {
	protected static final DateTimeValue dateFormat = DateTimeValue.getDefault();

	protected final PropertySet properties;
	protected SelectStatement statement;
	protected ColumnInfo[] parameters;
	protected String catalogName;
	protected String schemaName;
	protected QueryOptions options;
	protected String tableType;
	protected final DatabaseType databaseType = DatabaseType.MONGODB;

	protected BaseQueryBuilder(PropertySet properties, ColumnInfo[] parameters) {
		this.properties = properties;
		this.parameters = parameters;
	}

	public void setStatement(SelectStatement statement) {
		this.statement = statement;
	}

	public void setCatalogName(String catalogName) {
		this.catalogName = catalogName;
	}

	public void setSchemaName(String schemaName) {
		this.schemaName = schemaName;
	}

	public void setOptions(QueryOptions options) {
		this.options = options;
	}

	public void setTableType(String tableType) {
		this.tableType = tableType;
	}

	/**
	 * 从用户定义的属性呈现设置为对象。
	 */
	protected PropertySet getFilteredProperties() {
		// A null property set yields an empty one. A non-empty catalogName copies only the entry
		// found under that name, or nothing if there is none; for example, catalog orders keeps
		// just the orders entry. Otherwise every entry is copied.
		if (properties == null)
			return new PropertySet();
		PropertySet result = new PropertySet();

		if (catalogName != null && catalogName.length() > 0) {
			PropertyEntry collectionSettings = properties.find(catalogName);
			if (collectionSettings != null) {
				result.add(collectionSettings.name, collectionSettings.value);
			}
		} else {
			result.entries.addAll(properties.entries);
		}

		return result;
	}

	public abstract QueryResult buildResult() throws Exception;

	public abstract void execute();
}
