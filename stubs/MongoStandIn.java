// Stand-in for a MongoDB server: de.bwaldvogel's mongo-java-server with its in-memory backend, on
// 127.0.0.1 at the port given as the first argument (27017 when none), until killed. It knows the
// hello handshake only as isMaster, so hello is handed on as that; and its batches are cut as
// MongoDB cuts them where the command names no batch size. The tests start it too.
package IxriRia;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.Document;
import io.netty.channel.Channel;

public class MongoStandIn {

	/** Starts the stand-in at the port; 0 takes a free one. */
	public static MongoServer start(int port) {
		MongoServer server = new MongoServer(new MemoryBackend() {
			@Override
			public Document handleCommand(Channel channel, String database, String command, Document query) {
				// As MongoDB does, a find's first batch holds 101 documents and a getMore gives the
				// rest, unless told otherwise.
				if (command.equals("find")) {
					query.putIfAbsent("batchSize", 101);
				} else if (command.equals("getMore")) {
					query.putIfAbsent("batchSize", Integer.MAX_VALUE);
				}
				return super.handleCommand(channel, database, command.equals("hello") ? "isMaster" : command, query);
			}
		});
		server.bind("127.0.0.1", port);
		return server;
	}

	public static void main(String[] args) throws Exception {
		MongoServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 27017);
		System.out.println("MongoDB stand-in listening on " + server.getLocalAddress());
		Thread.currentThread().join();
	}
}
