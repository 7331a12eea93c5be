package IxriRia;

/** What running a script gave: the request it ran for. */
class ScriptInfo {
	/**
	 * Held by reference, so the request is the same object the caller passed.
	 */
	final ScriptRequest request;

	ScriptInfo(ScriptRequest request) {
		this.request = request;
	}
}
