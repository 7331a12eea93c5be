package IxriRia;

/** Where one server is and which database the connection works in. */
class ServerConfig {
	public String host;
	public int port;
	public String database;
}
