package IxriRia;

/**
 * A command to send to a database: as a document being built or as finished BSON bytes.
 */
class CommandRequest {
	public String dbName;
	public String collectionName;
	public boolean slaveOk;
	public boolean noCursorTimeout;
	public int numberToSkip;
	public int numberToReturn;
	public BsonWriter commandDocument;
	public byte[] commandBytes;
	public byte[] fieldSelector = new byte[0];

	/**
	 * No command is set here; commandDocument or commandBytes is filled in later, and the counts
	 * and flags start at 0 and false.
	 */
	public CommandRequest(String dbName, String collectionName, boolean slaveOk) {
		this.dbName = dbName;
		this.collectionName = collectionName;
		this.slaveOk = slaveOk;
	}
}
