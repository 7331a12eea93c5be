package IxriRia;

import java.util.Vector;

/** The values of a row, in the order of its columns (schema). */
class RowValues {
	final ColumnDef[] schema;
	final Vector values;

	/** The flag and the last argument are not read by the system tables. */
	RowValues(boolean flag, ColumnDef[] schema, Vector values, Object extra) {
		this.schema = schema;
		this.values = values;
	}
}
