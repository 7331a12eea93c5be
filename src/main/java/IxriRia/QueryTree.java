package IxriRia;

/** What a plan's cursor reads: the query, over the reply that the session last received. */
class QueryTree {
	final byte[] reply;
	final CommandRequest request;

	QueryTree(ClientSession session, CommandRequest request) {
		// Taken once, so a reply the session gets later is not seen by this tree.
		this.reply = session.reply;
		this.request = request;
	}
}
