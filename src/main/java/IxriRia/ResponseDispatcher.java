package IxriRia;

import java.util.HashMap;

/** The requests of one connection that wait for their reply, by request id. */
class ResponseDispatcher {
	private final HashMap<Integer, PendingResponse> pending = new HashMap<Integer, PendingResponse>();

	/**
	 * Synchronized because a reply for one request can be handed over by a thread that waits for
	 * another. The same id replaces the earlier entry.
	 */
	public synchronized void register(int requestId, PendingResponse response) {
		pending.put(requestId, response);
	}

	public synchronized void unregister(int requestId) {
		pending.remove(requestId);
	}

	synchronized PendingResponse get(int requestId) {
		return pending.get(requestId);
	}
}
