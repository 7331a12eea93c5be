package IxriRia;

/**
 * An unchecked error with a numeric code (0 when none is given).
 */
@SuppressWarnings("serial")
public class CoreException extends RuntimeException {
	private final int code;

	public CoreException(int code, String message) {
		super(message);
		this.code = code;
	}

	public CoreException(String message) {
		// Code 0 marks an error with no numeric code of its own.
		this(0, message);
	}

	public int getCode() {
		return code;
	}
}
