package IxriRia;

/**
 * Where a connection keeps the credentials and tokens it has obtained.
 */
interface CredentialStore {
	/** Drops everything stored. */
	void clear() throws Exception;

	/** Sets the store back to its starting state. */
	void reset() throws Exception;
}
