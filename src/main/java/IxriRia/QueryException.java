/*
 * A DriverException with a source and summary, with or without the cause that raised it.
 */
package IxriRia;

@SuppressWarnings("serial")
public class QueryException extends DriverException {
	public QueryException(String source, String summary) {
		super(source, summary);
	}

	public QueryException(String source, String summary, Throwable cause) {
		super(source, summary, cause);
	}
}
