package IxriRia;

import java.util.ArrayList;

/** A row of FieldValues, equal to another row with equal values in the same places. */
@SuppressWarnings("serial")
class DataRow extends ArrayList<FieldValue> implements IDataRow {

	/**
	 * The session is not kept.
	 */
	DataRow(Session session) {
	}

	void addField(FieldValue field) {
		add(field);
	}

	@Override
	public Object getValue(int index) {
		// Zero-based; an index out of range throws IndexOutOfBoundsException.
		return get(index).value;
	}
}
