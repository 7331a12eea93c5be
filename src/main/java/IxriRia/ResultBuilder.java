package IxriRia;

/**
 * Builds a task's TaskResult in the session it ran in.
 */
class ResultBuilder {
	private int status;

	/** The second argument is the task's output; a credential reset has none. */
	ResultBuilder(BaseConnection session, Object output) {
	}

	ResultBuilder setStatus(int status) {
		this.status = status;
		return this;
	}

	TaskResult build() {
		// Status is 0 unless setStatus was called.
		return new TaskResult(status);
	}
}
