/*
 * Analyzes a document collection into an AnalyzedTable by reading sample documents and counting
 * the value types seen for each field, then turns that table into query plans. For whole-table
 * analysis it also merges a JSON schema stored as a catalog table property, adding an _id column
 * when sampling found none and counting schema types into each top-level column. Statement
 * analysis samples only documents matching the WHERE criteria. One schema parser is kept per
 * analyzer and reset before it is reused.
 */
package IxriRia;

import java.util.List;
import java.util.Vector;

final class JsonSchemaTable extends TableAnalyzer {
	
	public JsonSchemaTable( ServerContext server, String name ) throws Exception {
		super( server, name );
	}
	
	/**
	 * Each direct child of the root becomes a column, created if sampling did not find it. The
	 * child's required flag overwrites the column's, and the types of the child and of each of its
	 * items add to that column's counts.
	 */
	protected static void addSchemaProperties( AnalyzedTable ctable, Vector<SchemaProperty> properties ) {
		AssertUtil.checkEquals(properties.size(), 1, "properties.size"); // 应该有且仅有一个根级property
		// 对于每一个顶级field, 统计它的不同类型出现轮数
		for ( int i = 0; i < properties.get(0).children.size(); ++i ) { // 目前只支持一层结构, 即顶级各字段较为独立
			SchemaProperty property = properties.get(0).children.get(i);
			AnalyzedColumn col = ctable.findColumn(property.name);
			
			if ( col == null ) {
				col = new AnalyzedColumn(property.name, false);
				ctable.columns.add(col);
			}
			
			col.required = property.required;
			countValueTypes( col, property );
			
			for ( SchemaProperty subProperty : property.items ) {
				countValueTypes( col, subProperty );
			}
		}
	}
	
	/**
	 * Each listed type name adds one to a fixed slot of typeCounts; a property typed string and
	 * null, for example, adds one to slot 2 and one to slot 10.
	 */
	private static void countValueTypes( AnalyzedColumn col, SchemaProperty property ) {
		for ( String typestr : property.types ) {
			if (  "string".equals(typestr) )
				col.typeCounts[2]++;
			else if (  "int".equals(typestr) )
				col.typeCounts[16]++;
			else if (  "long".equals(typestr) )
				col.typeCounts[18]++;
			else if (  "decimal".equals(typestr) )
				col.typeCounts[19]++;
			else if (  "double".equals(typestr) )
				col.typeCounts[1]++;
			else if (  "binData".equals(typestr) )
				col.typeCounts[5]++;
			else if (  "objectId".equals(typestr) )
				col.typeCounts[7]++;
			else if (  "bool".equals(typestr) )
				col.typeCounts[8]++;
			else if (  "date".equals(typestr) )
				col.typeCounts[9]++;
			else if (  "null".equals(typestr) )
				col.typeCounts[10]++;
			else if (  "timestamp".equals(typestr) )
				col.typeCounts[17]++;
			else if (  "object".equals(typestr) )
				col.typeCounts[3]++;
			else if (  "array".equals(typestr) )
				col.typeCounts[4]++;
			else
				col.typeCounts[2]++; // 其它未知字段, 都当成String处理
		}
	}
	
	@Override
	protected Plan[] buildPlans( String db, String table ) {
		String schema = null;
		
		try {
			TableInfo[] infos = server.getCatalogStore().getTableInfos(catalog, db, table);
			// Only the first table info is checked; with no info or no such property, schema stays
			// null and no schema is merged.
			if ( infos.length > 0 && infos[0].getProperty("____$JSONSCHEMA") != null )
				schema = infos[0].getProperty("____$JSONSCHEMA");
		} catch ( Exception cause ) {
			// Catalog failures are rethrown unchecked because this override declares no checked
			// exceptions.
			throw new RuntimeException(null, cause);
		}
		
		DocumentReader rdr;
		// A preset reader always wins. Otherwise a sampleLimit of -1 picks the aggregate reader
		// when the server version is at least AGGREGATE_MIN_VERSION and the query reader below it,
		// and any other limit picks the limited reader.
		if ( null != this.reader )
			rdr = this.reader;
		else if ( -1 == options.sampleLimit )
			if ( this.server.getServerInfo().version.compareTo(ServerVersion.AGGREGATE_MIN_VERSION) >= 0 )
				rdr = new AggregateDocumentReader(this.server, db, table);
			else
				rdr = new QueryDocumentReader(this.server, db, table);
		else
			rdr = new LimitedDocumentReader(this.server, db, table);
		
		AnalyzedTable ctable = readTable( rdr, table );
		
		if ( !PlatformUtil.isNullOrEmpty(schema) ) {
			// 如果 ctable 中没有_id字段, 则添加
			if ( null == ctable.findColumn("_id") ) {
				// The added _id column gets one count in slot 7, the slot countValueTypes uses for
				// objectId, so it has a type even though no sampled document held it.
				AnalyzedColumn idcol = new AnalyzedColumn(TableAnalyzer.qualifyName("_id", options.nameStyle), true);
				idcol.typeCounts[7]++;
				ctable.columns.add(idcol);
			}
			
			try {
				// The parser is created on first use with an empty root path; later calls reset it
				// before parsing the new schema.
				if ( schemaParser == null ) {
					schemaParser = new JsonSchemaParser();
					schemaParser.setRootPath(""); // 顶级根路径为空
				} else
					schemaParser.reset();
				
				schemaParser.parse(schema);
			} catch ( TaskException cause ) {
				throw new RuntimeException(null, cause);
			}
			
			addSchemaProperties( ctable, schemaParser.getProperties() );
		}
		
		List<Plan> subplans = createPlans( ctable, catalog, db, this.server );
		// With no plans from analysis, a single plan over an _id column is made, so this method
		// always returns at least one plan.
		if ( 0 == subplans.size() ) {
			AnalyzedColumn idcol = new AnalyzedColumn(TableAnalyzer.qualifyName("_id", options.nameStyle), true);
			idcol.typeCounts[7]++;
			subplans.add( TableAnalyzer.planFactory.createPlan(0, catalog, db, table, idcol, this.server) );
		}
		
		return subplans.toArray(new Plan[0]);
	}
	
	@Override
	protected Plan[] buildPlans( String db, Object statement ) {
		SqlStatement stmt = (SqlStatement) statement;
		CriteriaList where = stmt.getCriteria();
		TableName table = stmt.getTable();
		
		DocumentReader rdr;
		if ( null != this.reader )
			rdr = this.reader;
		else if ( -1 == options.sampleLimit )
			rdr = new QueryDocumentReader(this.server, db, table.getName(), where);
		else
			rdr = new LimitedDocumentReader(this.server, db, table.getName(), where);
		
		AnalyzedTable ctable = readTable( rdr, table.getName() );
		return createStatementPlans( this.catalog, db, where, table, ctable, this.server ).toArray(new Plan[0]);
	}
	
	/**
	 * Reads until next() returns false or throws. An exception is logged and ends the loop without
	 * failing, so a partly read sample still yields a table. Non-array values are analyzed down to
	 * options.maxDepth.
	 */
	private AnalyzedTable readTable( DocumentReader rdr, String table ) {
		AnalyzedTable ctable = new AnalyzedTable(table);
		for ( ; ; ) {
			boolean hasNext = false;
			try {
				hasNext = rdr.next();
			} catch ( Exception cause ) {
				this.server.log(PlatformUtil.getMessage(cause), 0);
			}
			
			if ( !hasNext )
				break;
			
			DocValue value = rdr.current();
			
			for ( int i = 0; i < value.size(); ++i ) {
				DocValue sv = value.get(i);
				if ( sv.type == 4 ) { // for Array, create an analyzed table for it
					analyzeArray( ctable, sv );
				} else { 
					analyzeValue( ctable, sv, options.maxDepth );
				}
			}
		}
		
		return ctable;
	}
	
	private JsonSchemaParser schemaParser;
}
