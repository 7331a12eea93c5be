package IxriRia;

interface RowListener {
	/**
	 * One row, as its values in column order.
	 */
	void onRow(Object[] row);

	/** A record a script or a feed emits; a listener of the wire's rows takes none. */
	default void visit(ScriptContext context, Record row) throws TaskException {
	}
}
