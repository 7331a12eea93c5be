package IxriRia;

/**
 * INSERT: the insert command, with one document for each row of VALUES. As MongoDB's drivers do, a
 * document without _id gets a new ObjectId first, so the key the statement gives is the one stored.
 */
class InsertExecutor extends QueryExecutor {
	private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
	/** The 5 random bytes of this process's ObjectIds, and the counter of their last 3. */
	private static final long PROCESS = RANDOM.nextLong() & 0xFFFFFFFFFFL;
	private static final java.util.concurrent.atomic.AtomicInteger COUNTER = new java.util.concurrent.atomic.AtomicInteger(RANDOM.nextInt());

	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		this.documents = readDocuments(query);
		command.startElement("insert", 2);
		command.value(this.collection);
		command.startElement("documents", 4);
		command.startDocument();
		for (int i = 0; i < this.documents.size(); i++) {
			DocumentRow row = this.documents.get(i);
			String without = null;
			command.startElement(String.valueOf(i), 3);
			command.startDocument();
			if (!row.containsKey("_id")) {
				// The ObjectId's seconds, the process's bytes and the counter, as 24 hex digits.
				String id = String.format("%08x%010x%06x", System.currentTimeMillis() / 1000, PROCESS,
						COUNTER.getAndIncrement() & 0xFFFFFF);
				command.startElement("_id", 7);
				command.value(id);
				row.put("_id", id);
				without = "_id";
			}
			writeFields(command, row, without);
			command.endDocument();
		}
		command.endDocument();
	}
}
