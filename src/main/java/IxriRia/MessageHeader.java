package IxriRia;

/** The four ints that begin every wire-protocol message, in wire order. */
class MessageHeader {
	/**
	 * The length counts the whole message, including these four ints.
	 */
	private final int length;
	private final int requestId;
	/**
	 * The requestId of the request this message answers.
	 */
	private final int responseTo;
	private final int opCode;

	public MessageHeader(int length, int requestId, int responseTo, int opCode) {
		this.length = length;
		this.requestId = requestId;
		this.responseTo = responseTo;
		this.opCode = opCode;
	}

	public int getResponseTo() {
		return responseTo;
	}
}
