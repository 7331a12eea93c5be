/*
 * A query builder over a fixed schema whose execute does nothing and whose result is an
 * ArrayResult over the inherited parameters.
 */
package IxriRia;

final class ArrayCursor extends BaseQueryBuilder {

	public ArrayCursor(ColumnInfo[] schema) {
		super(null, schema);
	}
	
	@Override
	public void execute() {
		// nothing to do
	}

	@Override
	public QueryResult buildResult() throws Exception {
		return new ArrayResult(
				this.parameters,
				null,
				this.databaseType
		);
	}
	
}
