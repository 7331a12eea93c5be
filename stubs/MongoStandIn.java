// Stand-in for a MongoDB server: de.bwaldvogel's mongo-java-server with its in-memory backend, on
// 127.0.0.1 at the port given as the first argument (27017 when none), until killed. It knows the
// hello handshake only as isMaster, so hello is handed on as that; and its batches are cut as
// MongoDB cuts them where the command names no batch size. It keeps views (create with viewOn)
// and lists them, and keeps the validator given to create and lists it under options, as MongoDB
// does. It answers sqlGetSchema and sqlGetResultSchema (SELECT <names> FROM <collection>) from
// the stored documents, as an SQL-schema endpoint does. The tests start it too, also as a replica
// set member.
package IxriRia;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import de.bwaldvogel.mongo.exception.MongoServerError;
import io.netty.channel.Channel;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MongoStandIn {

	/** Starts the stand-in at the port; 0 takes a free one. */
	public static MongoServer start(int port) {
		return start(port, null);
	}

	/** The commands received, each as its name and then its document, for the tests to read. */
	public static final java.util.List<String> commands = new java.util.concurrent.CopyOnWriteArrayList<String>();

	/**
	 * Starts it as a replica set member when member is not null: its hello then gives the fields of
	 * member (setName, isWritablePrimary, secondary, primary, hosts, tags), which may be filled in
	 * after the start, and me, 127.0.0.1:<port>. As in MongoDB, a command without $db or with an
	 * empty one is refused, and so is a find, aggregate or count on a secondary without a
	 * $readPreference other than primary.
	 */
	public static MongoServer start(int port, Document member) {
		Map<String, Object> validators = new ConcurrentHashMap<String, Object>();
		MongoServer server = new MongoServer(new MemoryBackend() {
			private final Map<String, Document> views = new TreeMap<String, Document>();

			@Override
			public Document handleCommand(Channel channel, String database, String command, Document query) {
				if (member != null) {
					if (database == null) {
						throw new MongoServerError(40571, "OP_MSG requests require a $db argument");
					}
					if (database.isEmpty()) {
						throw new MongoServerError(73, "InvalidNamespace", "Invalid database name: ''");
					}
					Object preference = query.get("$readPreference");
					if (List.of("find", "aggregate", "count").contains(command) && Boolean.TRUE.equals(member.get("secondary"))
							&& (!(preference instanceof Document) || "primary".equals(((Document) preference).get("mode")))) {
						throw new MongoServerError(13435, "NotPrimaryNoSecondaryOk", "not primary and secondaryOk=false");
					}
					if (command.equals("hello")) {
						Document reply = super.handleCommand(channel, database, "isMaster", query);
						reply.remove("ismaster");
						reply.putAll(member);
						reply.put("me", "127.0.0.1:" + ((InetSocketAddress) channel.localAddress()).getPort());
						return reply;
					}
				}
				commands.add(command + " " + query);
				// The schema of a collection: each top-level field with the BSON types of its values,
				// required where every document has it.
				if (command.equals("sqlGetSchema")) {
					List<String> required = new ArrayList<String>();
					Document properties = properties(documents(channel, database, (String) query.get(command)), required);
					return new Document("ok", 1.0).append("metadata", new Document("description", "Found in the stored documents."))
							.append("schema", new Document("version", 1).append("jsonSchema", new Document("bsonType", "object")
									.append("required", required).append("properties", properties)));
				}
				// The schema of a result: under the collection's name, the fields of SELECT <names> FROM <collection>.
				if (command.equals("sqlGetResultSchema")) {
					Matcher sql = Pattern.compile("(?i)SELECT\\s+(\\w+(?:\\s*,\\s*\\w+)*)\\s+FROM\\s+(\\w+)").matcher(String.valueOf(query.get("query")));
					if (!sql.matches()) {
						throw new MongoServerError(2, "BadValue", "Cannot read the query: " + query.get("query"));
					}
					Document all = properties(documents(channel, database, sql.group(2)), new ArrayList<String>());
					Document fields = new Document();
					for (String name : sql.group(1).split("\\s*,\\s*")) {
						fields.put(name, all.getOrDefault(name, new Document()));
					}
					return new Document("ok", 1.0).append("schema", new Document("version", 1).append("jsonSchema",
							new Document("bsonType", "object").append("properties", new Document(sql.group(2),
									new Document("bsonType", "object").append("properties", fields)))));
				}
				// A view is kept by name with its source and pipeline; listCollections lists it as one.
				if (command.equals("create") && query.containsKey("viewOn")) {
					views.put(database + "." + query.get("create"), new Document("name", query.get("create"))
							.append("type", "view").append("options", new Document("viewOn", query.get("viewOn"))
									.append("pipeline", query.getOrDefault("pipeline", new ArrayList<Object>()))));
					return new Document("ok", 1.0);
				}
				// As MongoDB does, the validator given to create is kept and listCollections shows it
				// under options.
				if (command.equals("listCollections")) {
					Document reply = super.handleCommand(channel, database, command, query);
					List<Object> batch = new ArrayList<Object>((List<?>) ((Document) reply.get("cursor")).get("firstBatch"));
					for (Object c : batch) {
						Object validator = validators.get(database + "." + ((Document) c).get("name"));
						if (validator != null) {
							((Document) ((Document) c).computeIfAbsent("options", k -> new Document())).put("validator", validator);
						}
					}
					views.forEach((name, view) -> {
						if (name.startsWith(database + ".")) {
							batch.add(view);
						}
					});
					((Document) reply.get("cursor")).put("firstBatch", batch);
					return reply;
				}
				// The validator is only kept for listing; inserts are not checked against it as
				// MongoDB checks them.
				if (command.equals("create") && query.get("validator") != null) {
					Document reply = super.handleCommand(channel, database, command, query);
					validators.put(database + "." + query.get("create"), query.get("validator"));
					return reply;
				}
				// As MongoDB does, a find's first batch holds 101 documents and a getMore gives the
				// rest, unless told otherwise.
				if (command.equals("find")) {
					query.putIfAbsent("batchSize", 101);
				} else if (command.equals("getMore")) {
					query.putIfAbsent("batchSize", Integer.MAX_VALUE);
				}
				// Without a member, hello is answered as isMaster, so the reply carries ismaster,
				// not isWritablePrimary as in MongoDB.
				return super.handleCommand(channel, database, command.equals("hello") ? "isMaster" : command, query);
			}

			private List<?> documents(Channel channel, String database, String collection) {
				Document reply = super.handleCommand(channel, database, "find", new Document("find", collection));
				return (List<?>) ((Document) reply.get("cursor")).get("firstBatch");
			}
		});
		server.bind("127.0.0.1", port);
		return server;
	}

	/** Each field of the documents with the BSON type names of its values, in the order first seen. */
	private static Document properties(List<?> documents, List<String> required) {
		Map<String, Set<String>> types = new LinkedHashMap<String, Set<String>>();
		for (Object d : documents) {
			((Document) d).forEach((name, value) -> types.computeIfAbsent(name, k -> new LinkedHashSet<String>()).add(typeName(value)));
		}
		Document properties = new Document();
		types.forEach((name, names) -> {
			properties.put(name, new Document("bsonType", names.size() == 1 ? names.iterator().next() : new ArrayList<String>(names)));
			if (documents.stream().allMatch(d -> ((Document) d).containsKey(name))) {
				required.add(name);
			}
		});
		return properties;
	}

	private static String typeName(Object value) {
		List<String> names = List.of("Double", "double", "String", "string", "Document", "object", "Boolean", "bool",
				"Integer", "int", "Long", "long", "Instant", "date", "ObjectId", "objectId", "Decimal128", "decimal",
				"BsonTimestamp", "timestamp", "BinData", "binData");
		int i = value == null ? -1 : names.indexOf(value.getClass().getSimpleName());
		return value == null ? "null" : value instanceof List ? "array" : i >= 0 ? names.get(i + 1) : "string";
	}

	public static void main(String[] args) throws Exception {
		MongoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		System.out.println("MongoDB stand-in listening on " + server.getLocalAddress());
		Thread.currentThread().join();
	}
}
