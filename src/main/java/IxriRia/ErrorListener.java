package IxriRia;

/**
 * Callbacks by which a client is notified of errors, messages and records.
 */
public interface ErrorListener {

	/**
	 * Fires when an error occurs.
	 *
	 * @param errorCode
	 * @param message
	 */
	public void onError(int errorCode, String message);

	/**
	 * Fires when an error is identified at a specific location.
	 *
	 * @param errorCode
	 * @param message
	 * @param startOffset
	 * @param table
	 * @param tempTable
	 */
	public void onErrorAt(int errorCode, String message, int startOffset, String table, boolean tempTable);

	/**
	 * Fires a message.
	 *
	 * @param eventCode
	 * @param eventData
	 * @param message
	 */
	public void onMessage(String eventCode, int eventData, String message);

	/**
	 * Passes a record.
	 *
	 * @param tableName
	 * @param columnCount
	 * @param row
	 * @param typeData
	 * @param aliasData
	 * @param expressionData
	 * @param hasAlias
	 */
	public void onRecord(String tableName, int columnCount, byte[] row,  String typeData, String aliasData,String expressionData,boolean []hasAlias);

}
