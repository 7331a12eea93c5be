package IxriRia;

import java.sql.ResultSet;

/** A query written in the mongo shell's form, which runs as it is. */
abstract class ShellQuery {
	/**
	 * Failures reach the caller as thrown.
	 */
	abstract ResultSet execute(BaseConnection connection) throws Exception;
}
