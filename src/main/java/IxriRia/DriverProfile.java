package IxriRia;

/** A JDBC driver known by its class name; a profile makes fresh instances of itself. */
abstract class DriverProfile implements DriverInfo {
	/**
	 * The class name that identifies this driver.
	 */
	public abstract String getDriverClassName();

	protected abstract DriverInfo createInstance();
}
