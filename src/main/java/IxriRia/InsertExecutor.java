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
			command.startElement(String.valueOf(i), 3);
			if (!this.documents.get(i).containsKey("_id")) {
				// The ObjectId's seconds, the process's bytes and the counter, as 24 hex digits.
				String id = String.format("%08x%010x%06x", System.currentTimeMillis() / 1000, PROCESS,
						COUNTER.getAndIncrement() & 0xFFFFFF);
				command.startDocument();
				command.startElement("_id", 7);
				command.value(id);
				for (java.util.Map.Entry<String, Object> field : this.documents.get(i).entrySet()) {
					writeValue(command, field.getKey(), field.getValue());
				}
				command.endDocument();
				this.documents.get(i).put("_id", id);
			} else {
				writeDocument(command, this.documents.get(i), null);
			}
		}
		command.endDocument();
	}
}
