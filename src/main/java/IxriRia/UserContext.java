package IxriRia;

/** The user work runs as; a connection has one user and no identity to impersonate. */
class UserContext {
	/**
	 * One shared instance; its methods keep no state and do nothing.
	 */
	static final UserContext current = new UserContext();

	Object getIdentity() {
		return null;
	}

	void impersonate() {
	}

	void revert() {
	}
}
