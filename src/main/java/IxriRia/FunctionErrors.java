package IxriRia;

/** Makes a formatter's error from a message pattern ({n} stands for the n-th argument). */
final class FunctionErrors {
	static FunctionException create(String function, String pattern, Object[] args) {
		// The pattern is filled in here; the exception holds only the finished text.
		return new FunctionException(function, PlatformUtil.formatMessage(pattern, args));
	}
}
