package IxriRia;

import org.bson.Document;

import com.mongodb.client.MongoClient;
import com.mongodb.client.MongoClients;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;

/** The MongoDB stand-in at a free port, with a client that seeds it. */
final class MongoTestServer implements AutoCloseable {
	final MongoServer server;
	final int port;
	final MongoClient client;

	MongoTestServer() {
		this(null);
	}

	/** A replica set member when member holds its hello fields (see MongoStandIn). */
	MongoTestServer(de.bwaldvogel.mongo.bson.Document member) {
		server = MongoStandIn.start(0, member);
		port = server.getLocalAddress().getPort();
		client = MongoClients.create("mongodb://127.0.0.1:" + port);
	}

	MongoDatabase database(String name) {
		return client.getDatabase(name);
	}

	String url(String more) {
		return "jdbc:mongodb:Server=127.0.0.1;Port=" + port + ";Database=test;" + more;
	}

	static Document doc(String json) {
		return Document.parse(json);
	}

	@Override
	public void close() {
		client.close();
		server.shutdownNow();
	}
}
