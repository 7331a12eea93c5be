// Stand-in for a MongoDB server: starts de.bwaldvogel's mongo-java-server with its in-memory
// backend on 127.0.0.1, at the port given as the first argument (27017 when none), until killed.
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

public class MongoStandIn {
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 27017;
		MongoServer server = new MongoServer(new MemoryBackend());
		server.bind("127.0.0.1", port);
		System.out.println("MongoDB stand-in listening on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}
}
