package IxriRia;

/** Fills the rows of a metadata table into a MetadataContext. */
interface MetadataCollector {
	String getDescription();

	/**
	 * Adds each row it produces through MetadataContext.commitRow.
	 */
	void populate(MetadataContext context) throws DataAccessException;
}
