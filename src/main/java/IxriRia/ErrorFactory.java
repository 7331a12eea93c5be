package IxriRia;

/** Makes the errors of the SQL engine, their {n} filled from the arguments. */
final class ErrorFactory {
	private ErrorFactory() {
	}

	static DriverException create(String source, String pattern, Object[] args) {
		// Fills {n} as DriverErrors' overload with a cause does, but takes no cause.
		return new DriverException(source, PlatformUtil.formatMessage(pattern, args));
	}
}
