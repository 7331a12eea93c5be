package IxriRia;

/**
 * Base of the component sessions: the lock, the latched error and the setting table's last
 * resort.
 */
abstract class SessionBase {
	/**
	 * A zero-length array has no elements to change, so one instance serves every caller.
	 */
	static final byte[] EMPTY_BYTES = new byte[0];

	protected final Object syncLock = new Object();
	/** The error latched by setError; checkError throws it until it is cleared. */
	protected CoreException lastError = null;
	protected boolean interrupted = false;

	SessionBase(Object parent) {
	}

	/** The end of every setting table: a name that no table knows is an error. */
	protected String setting(Setting aSetting) throws CoreException {
		throw new CoreException("Unknown setting.");
	}

	/** A request enters the subclass's table for plain settings, so subclasses need only one table each. */
	protected String setting(SettingRequest request) throws CoreException {
		// The cast picks setting(Setting), so overriding that one method serves both kinds.
		// Without the cast, this method would call itself forever.
		return setting((Setting) request);
	}

	void setError(CoreException error) {
		lastError = error;
	}

	void checkError() throws CoreException {
		if (lastError != null) {
			// checkError does not clear the error, so every later check throws it again.
			throw lastError;
		}
	}

	public abstract void handleInterrupt(boolean sleeping);

	public abstract void setGuiAvailable(boolean flag) throws CoreException;

	public abstract boolean isGuiAvailable();
}
