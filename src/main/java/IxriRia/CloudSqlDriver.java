/*
 * Driver profile naming the Google Cloud SQL JDBC driver class and creating new instances of
 * itself.
 */
package IxriRia;

class CloudSqlDriver
  extends DriverProfile
{
  @Override
  public String getDriverClassName()
  {
    return "com.google.cloud.sql.Driver";
  }
  
  @Override
  protected DriverInfo createInstance()
  {
    return new CloudSqlDriver();
  }
}
