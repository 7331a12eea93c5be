package IxriRia;

/**
 * The base of the component sessions.
 */
class SessionBase {
	static final byte[] EMPTY_BYTES = new byte[0];
}
