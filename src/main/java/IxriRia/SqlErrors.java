package IxriRia;

/** The one error factory of the SQL engine: the message is the pattern with its {n} filled in, quotes kept. */
final class SqlErrors {
	private SqlErrors() {
	}

	static DriverFailureException create(String kind, String pattern, Object[] args) {
		// In the pattern, {n} takes args[n].
		return new DriverFailureException(kind, PlatformUtil.formatMessage(pattern, args));
	}
}
