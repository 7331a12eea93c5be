package IxriRia;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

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
		// Port 0 lets the system pick a free port; the real one is read back for the URL and the
		// client.
		server = MongoStandIn.start(0, member);
		port = server.getLocalAddress().getPort();
		client = MongoClients.create("mongodb://127.0.0.1:" + port);
	}

	MongoDatabase database(String name) {
		return client.getDatabase(name);
	}

	String url(String more) {
		// more goes after Database=test;, so extra settings need no leading ';'.
		return "jdbc:mongodb:Server=127.0.0.1;Port=" + port + ";Database=test;" + more;
	}

	static Document doc(String json) {
		return Document.parse(json);
	}

	/** The users of the SQL issues' seed. */
	static List<Document> users() {
		return List.of(doc("{name: 'Ann', age: 34, city: 'Oslo', tags: ['a', 'b'], addr: {zip: '0150', street: 'Main'}}"),
				doc("{name: 'Bob', age: 28, city: 'Rome'}"), doc("{name: 'Cid', age: 45, city: 'Oslo'}"),
				doc("{name: 'Dee', age: 31, city: 'Lima'}"));
	}

	/** The collection t of the SQL issues' seed: v is 1, 1, 4 and missing. */
	static List<Document> t() {
		return List.of(doc("{_id: 1, v: 1}"), doc("{_id: 2, v: 1}"), doc("{_id: 3, v: 4}"), doc("{_id: 4}"));
	}

	/** The books of the date tests' seed, with BSON dates and booleans; Solaris has neither. */
	static List<Document> books() {
		// {$date: ...} is extended JSON, so added parses as a date, not as a string.
		return List.of(doc("{_id: 1, title: 'Dune', year: 1965, avail: true, added: {$date: '2021-05-01T10:00:00Z'}}"),
				doc("{_id: 2, title: 'Emma', year: 1815, avail: false, added: {$date: '2020-01-15T00:00:00Z'}}"),
				doc("{_id: 3, title: 'Ubik', year: 1969, avail: true, added: {$date: '2022-07-30T12:30:00Z'}}"),
				doc("{_id: 4, title: 'Solaris', year: 1961}"));
	}

	/** The orders of the select and column tests: n from 0 to 249, more than a find's first batch. */
	static List<Document> orders() {
		List<Document> orders = new ArrayList<Document>();
		for (int i = 0; i < 250; i++) {
			orders.add(new Document("n", i));
		}
		return orders;
	}

	/** The rows of a result, each as its values joined by |. */
	static List<String> rows(ResultSet rs) throws SQLException {
		List<String> rows = new ArrayList<String>();
		while (rs.next()) {
			StringBuilder row = new StringBuilder();
			// JDBC columns start at 1; a SQL NULL from getString is appended as the text null.
			for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
				row.append(i > 1 ? "|" : "").append(rs.getString(i));
			}
			rows.add(row.toString());
		}
		return rows;
	}

	@Override
	public void close() {
		// The client is closed first, then the server it talks to.
		client.close();
		server.shutdownNow();
	}
}
