package IxriRia;

/** A collection a plan reads: its key field, and whether it is read lazily. */
class CollectionInfo {
	PathTree keyField;
	boolean lazy;

	boolean isLazy() {
		return this.lazy;
	}
}
