package IxriRia;

/**
 * Turns an exception that ended a request into the error text of its Failure.
 */
final class ErrorMapper {
	private ErrorMapper() {
	}

	static String map(Exception e) {
		// Only the message is kept, not the exception's type or stack.
		return PlatformUtil.getMessage(e);
	}
}
