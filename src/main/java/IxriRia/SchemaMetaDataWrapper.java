package IxriRia;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a schema provider object and calls its methods through reflection.
 */
public class SchemaMetaDataWrapper extends ReflectionWrapper
	  implements SchemaPlugin
{
	/** Initializes a new instance of this class.
	 * @param instance*/
	public SchemaMetaDataWrapper(Object instance)
	  {
		// Two reflected methods are used, indexed 0 and 1 below.
		super(instance, 2);
	  }
	
	
	@Override
	public List<String> listSchemas()
	  {
		try
		{
			ensureInitialized();
			
			// Retrieve the list of schema names.
			Object result = invoke(0, new Object[0]);
			
			if (result instanceof List<?>)
			{
				List<?> lsresult = (List<?>) result;
				// The element type is not checked; a non-String element fails only when it is read
				// as a String.
				return new ArrayList<String>(
					  (List<? extends String>) lsresult);
			}
		}
		catch (Exception e)
		{
			// logger is never assigned in this class, so failures are dropped silently and an
			// empty list is returned.
			if (logger != null)
			{
				logger.log(3, "[ |Q-Id]\t[META|Schema] ListSchemas ",
					  PlatformUtil.formatMessage("Warning: {0}",
						    new Object[] { PlatformUtil.getMessage(e) }));
			}
		}
		
		return new ArrayList<String>();
	  }
	
	
	@Override
	public String getSchema(String collectionName) throws
		  Exception
	  {
		try
		{
			ensureInitialized();
						
			// Retrieve the schema definition.
			return (String) invoke(1, 
				  new Object[] { collectionName });
		}
		catch (Exception e)
		{
			if (logger != null)
			{
				logger.log(3, "[ |Q-Id]\t[META|Schema] GetSchema ",
					  PlatformUtil.formatMessage("Warning: {0}",
						    new Object[] { PlatformUtil.getMessage(e) }));
			}
		}
		
		// Errors are swallowed despite the throws clause, so callers see null for both failure and
		// no schema.
		return null;
	  }
	
	/** Registers the reflected methods once.
	 * @throws java.lang.Exception 
	 */
	private void ensureInitialized()
	  throws Exception
	  {
		if (this.initialized)
		{
			return;
		}
		
		synchronized (lock)
		{
			if (this.initialized)
			{
				return;
			}
			
			// Stash the reflection info.
			registerMethod(0, "listSchemas", new Class[] {});
			registerMethod(1, "getSchema",
				  new Class[] { String.class });
			
			// The flag is set once both methods are registered, so a failing register is tried
			// again on the next call.
			this.initialized = true;
		}
	  }
	
	private volatile Boolean initialized = false;
	private LogWriter logger;
	private Object lock = new Object();
}
// end class SchemaMetaDataWrapper
