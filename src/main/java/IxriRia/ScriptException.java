package IxriRia;

/**
 * An error with a code, raised while settings or scripts are read.
 */
@SuppressWarnings("serial")
public class ScriptException extends RuntimeException {
	private final String code;

	public ScriptException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
