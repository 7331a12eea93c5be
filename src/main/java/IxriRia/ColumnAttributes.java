package IxriRia;

/** The extra attributes a result column carries; nothing reads one yet, so a copy holds nothing. */
class ColumnAttributes {
	static ColumnAttributes copyFrom(ColumnMetadata column) {
		// column is not read; each copy is a new, empty instance.
		return new ColumnAttributes();
	}
}
