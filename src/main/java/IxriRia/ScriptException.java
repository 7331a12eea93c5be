package IxriRia;

/**
 * An error with a code, raised while settings or scripts are read.
 */
@SuppressWarnings("serial")
public class ScriptException extends RuntimeException {
	private final String code;
	/**
	 * Set only by the three-argument constructor; it stays null otherwise.
	 */
	private String detail;

	public ScriptException(String code, String message) {
		super(message);
		this.code = code;
	}

	public ScriptException(String code, String message, String detail) {
		this(code, message);
		this.detail = detail;
	}

	public String getCode() {
		return code;
	}

	public String getDetail() {
		return detail;
	}
}
