package IxriRia;

/**
 * What a connection last heard from its server: the reply of its last command, and the rows a
 * planner over a result collection last gave.
 */
class ClientSession {
	final MongoConnection connection;
	byte[] reply;
	QueryResult result;

	ClientSession(MongoConnection connection) {
		this.connection = connection;
	}
}
