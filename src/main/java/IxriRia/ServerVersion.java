package IxriRia;

/** A server's version, as the wire version (maxWireVersion) its hello reply gives. */
final class ServerVersion implements Comparable<ServerVersion> {
	/** OP_MSG, whose commands name their database in $db, came with MongoDB 3.6: wire version 6. */
	static final ServerVersion HELLO_DATABASE_MIN = new ServerVersion(6);
	/** From here on (MongoDB 3.6) aggregate answers with a cursor, so a whole collection is sampled through it. */
	static final ServerVersion AGGREGATE_MIN_VERSION = new ServerVersion(6);

	final int wireVersion;

	ServerVersion(int wireVersion) {
		this.wireVersion = wireVersion;
	}

	@Override
	public int compareTo(ServerVersion other) {
		// Ordered by wire version alone. Against a MIN constant, >= 0 means supported: wire 7
		// against 6 is positive.
		return Integer.compare(wireVersion, other.wireVersion);
	}
}
