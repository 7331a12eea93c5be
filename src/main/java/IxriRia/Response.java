package IxriRia;

import java.sql.ResultSet;

/**
 * What a Runner gives back for a request: the rows of its statement.
 */
class Response {
	final ExecutionContext context;
	final ResultSet result;

	Response(ExecutionContext context, ResultSet result) {
		this.context = context;
		this.result = result;
	}
}
