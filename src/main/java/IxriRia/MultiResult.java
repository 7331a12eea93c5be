package IxriRia;

/** The results of a statement one after another: nextResult moves to the next; isUpdateResult tells a count from rows. */
interface MultiResult {
	boolean nextResult() throws DriverException;

	boolean isUpdateResult();
}
