/*
 * Answers a last-result-info query by running a command whose query and field selector come from a
 * ResultInfoQueryBuilder. It fetches the index, code and errmsg write-error rows and stores them
 * in the connection's result info store under LastResultInfo. The returned cursor wraps an empty
 * plan set, so the query yields no rows of its own.
 */
package IxriRia;

import java.util.ArrayList;

final class LastResultInfoCursor extends ResultCursorBase {

	public LastResultInfoCursor( MongoConnection clientConn, ServerConfig server, SqlStatement select ) {
		super( clientConn, server, select, new CursorOptions() );
		this.resultInfoStore = this.connection.getResultInfoStore();
	}

	@Override
	protected RowCursor openCursor() throws Exception {
		this.resultInfoStore.select( "LastResultInfo" );
		// The statement must be an InsertStatement, or this cast throws ClassCastException; its
		// target's qualified name selects the stored columns.
		String tableName = ((InsertStatement)this.statement).getTarget().getQualifiedName();
		ColumnInfo[] cols = this.resultInfoStore.getColumns(tableName);
		this.queryBuilder = new ResultInfoQueryBuilder( this.connection, this.server, cols );
		this.queryBuilder.setStatement( this.statement );
		
		{
			CommandRequest msg = new CommandRequest( this.server.database, this.namespace, true );
			msg.numberToReturn = this.server.batchSize;
			msg.numberToReturn = -1;
			msg.commandBytes = this.queryBuilder.buildQuery();
			msg.fieldSelector = this.queryBuilder.buildFields();
			
			// Parsing this fixed SELECT gives the criteria and ordering that the subplan applies
			// to the write-error collection.
			IndexKeyPartition cond = IndexKeyPartition.create( SqlParser.parse("SELECT index, code, errmsg FROM [$cmd.writeErrors]").getStatement(), this.server );
			ResultCollection resultInfo = ResultCollection.of( new TableName("$cmd.writeErrors") );

			QueryPlan subplan = new QueryPlan( this.server, resultInfo.namespace, cond.criteria, cond.order );
			QueryCursor crs = new QueryCursor( this.session, msg, subplan );
			ArrayList rlist = new ArrayList();
			// The cursor is closed before storing rows, also when fetching throws.
			try {
				ResultInfoUtil.fetchRows( this.session, crs, rlist );
			} finally {
				crs.close();
			}
			// Storing happens only after the cursor is closed; if fetching throws, nothing is
			// stored.
			ResultInfoUtil.storeRows( this.resultInfoStore, cols, rlist );
		}
				
		return new PlanResultCursor( this.emptyResult );
	}

	private final ResultInfoStore resultInfoStore;
	private final PlanSet emptyResult = new PlanSet( new Plan[0] );
}
