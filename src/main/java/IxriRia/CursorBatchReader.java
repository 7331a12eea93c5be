/*
 * Reads a query result one batch at a time. The first fetchNextBatch sends the stored command
 * payload. Each later call asks for the next page of the cursor built from the previous reply,
 * until that cursor's id is 0. Every request is registered with the dispatcher under a fresh
 * request id before sending, so that its reply can be matched.
 */
package IxriRia;

class CursorBatchReader extends ResponseReader {

	private Cursor cursor;
	private byte[] payload;
	private MongoConnection context;

	public CursorBatchReader(MongoConnection context, byte[] payload) {
		super(context.getConfig());
		this.payload = payload;
		this.context = context;
	}

	/**
	 * 获取下一批 return row 是否继续
	 */
	public boolean fetchNextBatch() throws Exception {
		// No cursor yet means the initial command has not been sent. A cursor id of 0 means the
		// server has no more batches, and false tells the caller to stop.
		if (cursor == null) {
			sendCommand(payload);
			return true;
		} else if (cursor.getCursorId() == 0) {
			return false;
		} else {
			fetchCursorPage(cursor.getCursorId());
			return true;
		}
	}

	/**
	 * 绑定参数
	 */
	public void bindParameters(ResultReader reader, PathTree[] clauses) throws Exception {
		if (cursor != null) {
			cursor.bind(clauses, reader);
		}
	}

	/**
	 * 获取游标
	 */
	private void fetchCursorPage(long cursorId) throws Exception {
		int requestId = context.nextRequestId();
		String collectionName = cursor.getNamespace();
		// A "cursors." prefix on the namespace is stripped before the collection name goes into
		// the getMore command.
		if (PlatformUtil.startsWith(collectionName, "cursors.", false)) {
			collectionName = collectionName.substring("cursors.".length());
		}
		// The database goes to $db; the batch size 0 leaves the size of the next batch to the server.
		byte[] request = WireMessages.buildGetMoreMsgCommand(requestId, context.getConfig().database, collectionName,
				cursorId, false, 0);
		PendingResponse pending = PendingResponse.create(1, context);
		context.getDispatcher().register(requestId, pending);
		try {
			context.send(request);
			cursor = createCursor(true);
			ResponseMessage reply = ResponseMessage.receive(pending, requestId);
			readResponse(pending, cursor, reply);
		} finally {
			// Unregistered by the request id also when sending or reading fails.
			context.getDispatcher().unregister(requestId);
		}
	}

	/**
	 * 根据 response 处理
	 */
	private void sendCommand(byte[] command) throws Exception {
		int requestId = context.nextRequestId();

		OperationTracker.track(OperationKind.QUERY, settings);
		byte[] request = WireMessages.buildMsgRequest(requestId, command);
		PendingResponse pending = PendingResponse.create(1, context);
		context.getDispatcher().register(requestId, pending);
		try {
			context.send(request);
			ResponseMessage reply = ResponseMessage.receive(pending, requestId);
			cursor = createCursor(true);
			readResponse(pending, cursor, reply);
		} finally {
			context.getDispatcher().unregister(requestId);
		}
	}

	/**
	 * create cursor
	 */
	protected Cursor createCursor(boolean cache) {
		return new Cursor(this.settings);
	}
}
