package IxriRia;

/**
 * What an ExecutionTask ends with: its status, 0 for success.
 */
class TaskResult {
	/**
	 * Final, so a result's status cannot change once it is made.
	 */
	final int status;

	TaskResult(int status) {
		this.status = status;
	}
}
