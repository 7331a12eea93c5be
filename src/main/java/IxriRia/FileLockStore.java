package IxriRia;

import java.io.File;

/** Stores the lock information in a file. 
 */
class FileLockStore implements LockStore
{
	/**
	 * Static, so all stores in the process share one monitor for the retry wait.
	 */
	private static final Object lockMonitor = new Object();
	
	private String filePath;
	
	FileLockStore(String filePath)
	{
		this.filePath = filePath;
	}
	
	
	/** Gets the path of the lock file. */
	private String lockFilePath()
	{
		// The lock file sits next to the data file with a ".lock" suffix.
		return filePath + ".lock";
	}
	
	private void ensureParentDirectory()
	{
		String parentFolder = new File(filePath).getParent();
		
		// Initialize parent folder.
		if (!PlatformUtil.isNullOrEmpty(parentFolder))
		{
			File dir = new File(parentFolder);
			if (!dir.exists())
			{
				// Creates only the last folder level; missing grandparents are not created.
				dir.mkdir();
			}
		}
	}
	
	
	@Override
	public boolean isAvailable(String key) throws Exception
	{
		// The key argument is ignored; one file holds the single value for every key.
		return true;
	}
	
	@Override
	public String read(String key) throws Exception
	{
		if (!PlatformUtil.fileExists(filePath))
		{
			return null;
		}
		
		return ProtectedFileIO.readText(HmacKeyConfig.DEFAULT,
			  filePath, 2);
	}
	
	@Override
	public void lock(String key, int timeout)
		  throws Exception
	{
		// Make sure parent folder exists.
		ensureParentDirectory();
		
		String lockFile = lockFilePath();
		// An empty nonce means the lock was not taken; the loop below retries until one is
		// returned.
		String nonce = PlatformUtil.tryLockFile(null, filePath);
		long lastTs = System.currentTimeMillis();
		
		long actionTimeout = System.currentTimeMillis()
			  + timeout;
		
		// Clear an obsolete lock file.
		if (PlatformUtil.getLastModified(lockFile) < lastTs - timeout)
		{
			PlatformUtil.deleteFile(lockFile);
		}
		
		while (nonce.equals(""))
		{
			// Polls every 50 ms; each pass either extends, breaks or retries the lock.
			PlatformUtil.waitOnLock(lockMonitor, 50);
			
			// Get the current time.
			long currentTs = System.currentTimeMillis();
			
			// A lock file touched since the last check counts as a live holder and restarts the
			// timeout.
			if (PlatformUtil.getLastModified(lockFile) > lastTs)
			{
				// Still someone locking, reset timeout.
				lastTs = currentTs;
				actionTimeout = System.currentTimeMillis() + timeout;
			}
			else if (currentTs > actionTimeout)
			{
				// We hit timeout, assume the previous lock holder dead.
				PlatformUtil.deleteFile(lockFile);
				
				lastTs = currentTs;
				actionTimeout = System.currentTimeMillis() + timeout;
			}
			else
			{
				// Try again to get the lock, the previous holder may have
				// released it in-between.
				nonce = PlatformUtil.tryLockFile(null, filePath);
			}
		}
	}
	
	@Override
	public void write(String key,
		  String value) throws Exception
	{
		// Make sure parent folder exists.
		ensureParentDirectory();
		
		ProtectedFileIO.writeText(HmacKeyConfig.DEFAULT,
			  value, filePath, 2, false);
	}
	
	@Override
	public void unlock(String key)
		  throws Exception
	{
		// Deletes the lock file whether or not this caller holds it.
		PlatformUtil.deleteFile(lockFilePath());
	}
}
// end class FileLockStore
