/*
 * A DriverException for data-access failures, built from a source and message, with an optional
 * cause.
 */
package IxriRia;

/** A data-access error. */
@SuppressWarnings("serial")
class DataAccessException extends DriverException {
	DataAccessException(String source, String message) {
		super(source, message);
	}

	DataAccessException(String source, String message, Throwable cause) {
		super(source, message, cause);
	}
}
