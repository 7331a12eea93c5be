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

	/**
	 * The part of the driver that failed.
	 */
	protected String source;

	public DriverException(String source, String message)
	  {
		super(message);
		this.source = source;
	  }

	public DriverException(String source, String message, Throwable cause)
	  {
		super(message, cause);
		this.source = source;
	  }

	/** What went wrong: the message. */
	public String getDescription()
	  {
		return getMessage();
	  }
}
// end class DriverException
