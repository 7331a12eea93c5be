package IxriRia;

/**
 * The Response of a request that failed: no rows, the failure instead.
 */
class ErrorResponse extends Response {
	final Failure failure;

	ErrorResponse(ExecutionContext context, Failure failure) {
		// null in place of rows; the failure is the outcome this response holds.
		super(context, null);
		this.failure = failure;
	}
}
