package IxriRia;

/**
 * The options of a reset command: clear the credential store, reset it, and what to reset
 * ("CREDENTIALS" also resets the OAuth of each resource).
 */
class ResetOptions {
	private final boolean clear;
	private final boolean reset;
	private final String target;

	ResetOptions(boolean clear, boolean reset, String target) {
		this.clear = clear;
		this.reset = reset;
		this.target = target;
	}

	boolean isClear() {
		return clear;
	}

	boolean isReset() {
		return reset;
	}

	String getTarget() {
		return target;
	}
}
