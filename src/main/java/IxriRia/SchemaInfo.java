package IxriRia;

/** A schema of a catalog, as a metadata provider lists it. */
class SchemaInfo {
	private final String catalog;
	private final String schema;

	SchemaInfo(String catalog, String schema) {
		this.catalog = catalog;
		this.schema = schema;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}
}
