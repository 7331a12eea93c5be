/*
 * Plans a subquery against a result collection. prepare retargets the statement at that
 * collection, filtered by the result's key value, and copies the select list and paging. run hands
 * the original statement to a new ResultInfoPlanner.
 */
package IxriRia;

final class SubQueryPlanner extends StatementPlanner {
	public SubQueryPlanner(MongoConnection clientConn, ServerConfig server, ResultCollection resultInfo) {
		super( clientConn, server );
		this.resultInfo = resultInfo;
	}

	@Override
	protected void prepare( SqlStatement stmt ) {
		CriteriaList<Criterion> newConditions = new CriteriaList<Criterion>();
		newConditions.add( new KeyCriterion(this.resultInfo.getKeyValue()) );
		
		TableName table = stmt.getTable();
		
		// Criteria are copied only when the table has an alias, and then only those whose table
		// alias differs from the statement's alias; without an alias, only the key criterion
		// remains.
		if ( table.hasAlias() ) {
			for ( int i = 0; i < stmt.getCriteria().size(); ++i ) {
				Criterion criteria = (Criterion) stmt.getCriteria().get(i);
				boolean acceptable = false;
				if ( criteria.getTable() != null && !PlatformUtil.equalsIgnoreCase(table.getAlias(), criteria.getTableAlias()) ) {
					acceptable = true;
				}
				
				if ( acceptable ) {
					newConditions.add( criteria );
				}
			}
		}
		
		this.table = new TableName( null, table.getSchema(), this.resultInfo.collectionName );
		this.criteria = newConditions;
		this.selectList = stmt.getSelectList();
		
		this.statement = stmt;
		// The statement must also be a PagedStatement, or these casts throw.
		this.limit = ((PagedStatement)stmt).getLimit();
		this.offset = ((PagedStatement)stmt).getOffset();
	}
	
	@Override
	protected void run( ClientSession client, QueryExecutor executor ) throws Exception {
		ResultInfoPlanner planner = new ResultInfoPlanner( this.connection, this.server, this.resultInfo );
		planner.prepare( this.statement );
		planner.run( client, executor );
	}

	private final ResultCollection resultInfo;
}
