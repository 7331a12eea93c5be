package IxriRia;

/** A host name and port to connect to. */
class HostAddress {
	public final String host;
	/**
	 * Taken as given; no range is checked here.
	 */
	public final int port;

	public HostAddress(String host, int port) {
		this.host = host;
		this.port = port;
	}
}
