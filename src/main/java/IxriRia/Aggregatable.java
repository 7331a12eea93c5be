package IxriRia;

/**
 * An aggregate as the GROUP BY operator drives it: bindRow(groupRow, idx, false) and aggregateRow
 * for each input row, keeping the returned state at groupRow[idx], then evaluateAggregate(groupRow).
 */
interface Aggregatable {
	void bindRow(Row rows, int cnt, boolean start);

	/**
	 * Call only after every row of the group has been bound and aggregated, since it reads the
	 * state kept in the group row.
	 */
	Value evaluateAggregate(Row row) throws Exception;

	boolean isAggregateFunction();

	boolean isSingleValue();

	boolean isCountStar();

	int getIndex();

	void setIndex(int idx);

	int getOutputIndex();

	void setOutputIndex(int idx);

	Row getRow();
}
