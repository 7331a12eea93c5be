package IxriRia;

/**
 * A value kept under a key, with a lock that callers take around changing it.
 */
interface LockStore {
	boolean isAvailable(String key) throws Exception;

	String read(String key) throws Exception;

	/** Waits for the lock; timeout is how long, in ms, a holder that shows no sign of life keeps it. */
	void lock(String key, int timeout) throws Exception;

	void write(String key, String value) throws Exception;

	/**
	 * Releases what lock took for the same key. Callers write between the two calls.
	 */
	void unlock(String key) throws Exception;
}
