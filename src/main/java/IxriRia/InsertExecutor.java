package IxriRia;

/**
 * INSERT: the insert command, with one document for each row of VALUES. As MongoDB's drivers do, a
 * document without _id gets a new ObjectId first, so the key the statement gives is the one stored.
 */
class InsertExecutor extends QueryExecutor {
	private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
	/** The 5 random bytes of this process's ObjectIds, and the counter of their last 3. */
	private static final long PROCESS = RANDOM.nextLong() & 0xFFFFFFFFFFL;
	/**
	 * Starts at a random value; only its low 24 bits are used, so the ids wrap after 16777216.
	 */
	private static final java.util.concurrent.atomic.AtomicInteger COUNTER = new java.util.concurrent.atomic.AtomicInteger(RANDOM.nextInt());

	@Override
	protected void writeCommand(BsonWriter command, ModifyQuery query) throws Exception {
		this.documents = readDocuments(query, this.context);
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
				// 7 is BSON's ObjectId type.
				command.startElement("_id", 7);
				command.value(id);
				// The row gets the id too, so it holds the key stored; without keeps writeFields
				// from writing _id twice.
				row.put("_id", id);
				without = "_id";
			}
			writeFields(command, nested(row), without);
			command.endDocument();
		}
		command.endDocument();
	}

	/** The row with each column named a.b (split at PeriodsSeparator) as the field b of the document a. */
	@SuppressWarnings("unchecked")
	private DocumentRow nested(DocumentRow row) {
		String separator = PlatformUtil.defaultIfEmpty(this.context.getConnection().getProperty("PeriodsSeparator"), ".");
		DocumentRow nested = new DocumentRow();
		for (java.util.Map.Entry<String, Object> field : row.entrySet()) {
			// Only the first character of the separator splits: a.b.c = 1 becomes {a: {b: {c:
			// 1}}}.
			String[] path = PlatformUtil.split(field.getKey(), separator.substring(0, 1));
			java.util.Map<String, Object> document = nested;
			for (int i = 0; i < path.length - 1; i++) {
				// Made on first need and reused, so a.b and a.c land in one document a.
				document = (java.util.Map<String, Object>) document.computeIfAbsent(path[i], name -> new DocumentRow());
			}
			document.put(path[path.length - 1], field.getValue());
		}
		return nested;
	}
}
