/*
 * A ScriptException made of a code and message, with optional details, each handed to
 * ScriptException's constructor.
 */
package IxriRia;

@SuppressWarnings("serial")
public class ProviderException extends ScriptException {
	public ProviderException(String code, String message) {
		super(code, message);
	}

	public ProviderException(String code, String message, String details) {
		super(code, message, details);
	}
}
