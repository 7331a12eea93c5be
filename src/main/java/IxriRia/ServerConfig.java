package IxriRia;

/** Where one server is and which database the connection works in. */
class ServerConfig {
	/**
	 * The fields are public and set directly; they start as null, or 0 for the numbers.
	 */
	public String host;
	public int port;
	public String database;
	public String authDatabase;
	/** The ReadPreference text and the ReadPreferenceTags sets that a read through this server carries. */
	public String readPreference;
	public TagSet[] tagSets;
	/** Learned from the server's hello when the connection opens. */
	public ServerVersion serverVersion;
	/** Extra fields that schema commands carry under the tag (MacroWriter); none when the tag is empty. */
	public String macroTag;
	public MacroAttribute[] macroAttrs;
	/** How many documents a read asks for in a batch; 0 lets the server choose. */
	public int batchSize;
}
