package IxriRia;

/** A row of a result, equal to another with the same values. */
interface IDataRow {
	Object getValue(int index);
}
