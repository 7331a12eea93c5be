package IxriRia;

/** A script task's failure, with an rsb: code. */
@SuppressWarnings("serial")
class TaskException extends ScriptException {
	TaskException(String code, String message) {
		// Unlike TagException, no line detail is passed, only the code and the message.
		super(code, message);
	}
}
