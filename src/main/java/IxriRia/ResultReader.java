package IxriRia;

/** Takes result documents as BSON and hands the rows made of them to its listener. */
abstract class ResultReader {
	protected RowListener rowListener;

	/**
	 * Neither argument is kept.
	 */
	public ResultReader(BaseConnection connection, ConnectionSettings config) {
	}

	/**
	 * Reads len bytes starting at off.
	 */
	public abstract void writeBytes(byte[] b, int off, int len) throws Exception;
}
