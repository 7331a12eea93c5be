package IxriRia;

import java.sql.JDBCType;

/** The plan of one column found by sampling: the column, typed by the BSON types seen in it. */
final class Plan extends ColumnInfo {
	Plan(int index, String catalog, String db, String table, AnalyzedColumn column, ServerContext server) {
		this(column, TableAnalyzer.typeOf(column.typeCounts));
	}

	private Plan(AnalyzedColumn column, int type) {
		super(column.name, column.path, TableAnalyzer.sqlTypeOf(type),
				JDBCType.valueOf(TableAnalyzer.sqlTypeOf(type)).getName(), column.key);
		properties.put("other:datasourcedatatype", BsonTypes.getTypeName(type));
		properties.put("__SOURCE_BSON_TYPE_NAME", BsonTypes.getTypeName(type));
	}
}
