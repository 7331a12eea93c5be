/*
 * Subclass of DriverException that passes its source and message straight through.
 */
package IxriRia;

/** A formatter's error. */
@SuppressWarnings("serial")
class FunctionException extends DriverException {
	FunctionException(String source, String message) {
		super(source, message);
	}
}
