package IxriRia;

/** A failure of a task, with its error code and message. */
@SuppressWarnings("serial")
class TaskException extends Exception {
	final String code;

	public TaskException(String code, String message) {
		super(message);
		this.code = code;
	}
}
