package IxriRia;

import java.text.MessageFormat;

class DriverErrors {
	public static DriverException create(String source, String pattern, Object[] args) {
		// MessageFormat leaves a quoted '{0}' unfilled, unlike the overload with a cause.
		return new DriverException(source, MessageFormat.format(pattern, args));
	}

	/** The error with its cause; the pattern's {n}, quoted or not, show the arguments. */
	public static DriverException create(String source, String pattern, Throwable cause, Object[] args) {
		return new DriverException(source, PlatformUtil.formatMessage(pattern, args), cause);
	}
}
