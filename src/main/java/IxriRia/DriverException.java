package IxriRia;

/** Exception occurred when performing driver operations.
 */
@SuppressWarnings("serial")
public class DriverException
	  extends Exception
{
	/**
	 * Carries only a message, with no cause.
	 */
	public DriverException(String message)
	  {
		super(message);
	  }
}
// end class DriverException
