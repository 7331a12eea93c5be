package IxriRia;

import java.util.ArrayList;

/**
 * One replica set to connect to, registered under its connect address: the configured members
 * (Server and Port, then each of ReplicaSet's host:port), the read preference and the open
 * connection to the chosen member.
 */
class ReplicaSetEntry {
	String address;
	ConnectionSettings settings;
	/** Server, Port, Database, AuthDatabase, ReadPreference and ReadPreferenceTags. */
	ServerConfig config;
	final ArrayList<ReplicaServer> members = new ArrayList<ReplicaServer>();
	MongoConnection connection;
	/** The JDBC connection whose log the member connections write to. */
	BaseConnection context;

	static ReplicaSetEntry create(String address, ConnectionSettings settings) {
		PropertyStore props = settings.getProperties();
		ReplicaSetEntry entry = new ReplicaSetEntry();
		entry.address = address;
		entry.settings = settings;
		// A separate ServerConfig from the first member's, so a change to one does not change the
		// other. Only this one gets the read preference.
		entry.config = config(props, props.getOrDefault("Server", ""), props.get("Port"));
		entry.config.readPreference = props.get("ReadPreference");
		entry.config.tagSets = TagSet.parseTagSets(props.get("ReadPreferenceTags"));
		entry.members.add(new ReplicaServer(config(props, props.getOrDefault("Server", ""), props.get("Port"))));
		for (String member : PlatformUtil.split(props.getOrDefault("ReplicaSet", ""), false, ',', true, true)) {
			String[] hostPort = PlatformUtil.split(member, ":");
			// "h1:27018" gives port 27018, "h2" gives 27017.
			entry.members.add(new ReplicaServer(config(props, hostPort[0], hostPort.length > 1 ? hostPort[1] : null)));
		}
		return entry;
	}

	private static ServerConfig config(PropertyStore props, String host, String port) {
		ServerConfig config = new ServerConfig();
		config.host = host;
		// A missing Port falls back to 27017.
		config.port = PlatformUtil.parseInt(port, 27017);
		// A missing Database becomes an empty name; AuthDatabase may stay null.
		config.database = props.getOrDefault("Database", "");
		config.authDatabase = props.get("AuthDatabase");
		return config;
	}

	BaseConnection getContext() {
		return context;
	}
}
