package IxriRia;

/** A configured member of a replica set: Server and Port, or one of ReplicaSet's host:port. */
class ReplicaServer {
	public final ServerConfig config;

	public ReplicaServer(ServerConfig config) {
		this.config = config;
	}
}
