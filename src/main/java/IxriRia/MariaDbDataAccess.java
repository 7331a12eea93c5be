/*
 * Adapts MariaDB to the data-access layer by delegating to a JdbcDataAccess built around a driver
 * loaded by class name; metadata comes from that delegate, and method execution is refused.
 */
package IxriRia;

import java.util.HashMap;

public class MariaDbDataAccess extends DataAccessBase {

    private JdbcDataAccess dataAccess;

    public MariaDbDataAccess(DataAccessContext accessor) {
        super(accessor);

        if (dataAccess == null) {
            DriverWrapper driver = null;
            try {
               // A failure to load the driver class surfaces as an unchecked RuntimeException, so
               // construction fails outright.
               driver = DriverWrapper.forName("cdata.jdbc.mariadb.MariaDBDriver");
            }
            catch(Exception e) {
                throw new RuntimeException("[MariaDB] Creating CDATAMariaDBDataAccess is failed.", e);
            }

            dataAccess = new JdbcDataAccess(accessor, "MariaDB", driver);

            // Registers the delegate with the base class so inherited operations use it.
            setDataAccess(dataAccess);
        }
    }

    @Override
    public String getName() {
        return "MariaDB";
    }

    @Override
    protected DriverWrapper createDriver(String aConnectionUrl, String aUser, HashMap<String, String> aProperties) throws Exception {
        return DriverWrapper.forName("cdata.jdbc.mariadb.MariaDBDriver");
    }

    @Override
    protected MetadataProvider getMetadataProvider() {
        return dataAccess.getMetadataProvider();
    }

    @Override
    protected String executeMethod(HashMap<String, String> spArgs) throws Exception {
        // Every call throws a DataAccessException.
        throw new DataAccessException("MariaDB", "The CDatMariaDB could not invoked this method.");
    }

    public static boolean isMariaDbDriver(final String driverClassName) {
        // True only for a non-empty class name containing "mariadb" in any letter case, so
        // "MARIADB" matches as well.
        return !PlatformUtil.isNullOrEmpty(driverClassName) &&
                    (PlatformUtil.containsIgnoreCase(driverClassName, "mariadb") ||
                     PlatformUtil.containsIgnoreCase(driverClassName, "cdata.jdbc.mariadb.MariaDBDriver"));
    }

}
