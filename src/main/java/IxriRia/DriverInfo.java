package IxriRia;

/** A JDBC driver the provider knows of (a DriverProfile). */
interface DriverInfo {
}
