package IxriRia;

/**
 * Builds the query that reads a result collection for a statement: its filter (every document of
 * the collection) and the projection of the result's columns.
 */
class ResultInfoQueryBuilder {
	private final ColumnInfo[] columns;
	private SqlStatement statement;

	ResultInfoQueryBuilder(MongoConnection connection, ServerConfig server, ColumnInfo[] columns) {
		this.columns = columns;
	}

	void setStatement(SqlStatement statement) {
		this.statement = statement;
	}

	/**
	 * An empty filter document matches every document; the statement is not read.
	 */
	byte[] buildQuery() {
		BsonWriter query = new BsonWriter(null);
		query.startDocument();
		query.endDocument();
		return query.toByteArray();
	}

	byte[] buildFields() {
		BsonWriter fields = new BsonWriter(null);
		fields.startDocument();
		for (ColumnInfo column : this.columns) {
			// 16 is the BSON int32 element type; a value of 1 includes the field in the
			// projection.
			fields.startElement(column.getPath(), 16);
			fields.value(1);
		}
		fields.endDocument();
		return fields.toByteArray();
	}
}
