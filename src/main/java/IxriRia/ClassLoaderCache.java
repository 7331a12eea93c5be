package IxriRia;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Caches class loaders by a token, creating a loader on first request.
 * Access to the cache is guarded by a private lock object.
 */
class ClassLoaderCache {

	/**
	 * Eagerly created single instance; the constructor is private.
	 */
	private static final ClassLoaderCache INSTANCE = new ClassLoaderCache();

	private Hashtable loaders = new Hashtable();
	private Object lock = new Object();

	public static ClassLoaderCache getInstance() {
		return INSTANCE;
	}

	public static ClassLoader getLoader(String token) throws IOException {
		return getInstance().findOrCreateLoader(token);
	}

	private ClassLoaderCache() {
	}

	public void putLoader(String token, ClassLoader loader) {
		synchronized (lock) {
			loaders.put(token, loader);
		}
	}

	/**
	 * The lookup and the insert share one lock, so two threads asking for the same new token get
	 * the same loader. putLoader re-enters the same monitor, which Java allows.
	 */
	public ClassLoader findOrCreateLoader(String token) throws IOException {
		synchronized (lock) {
			ClassLoader ret = (ClassLoader)loaders.get(token);
			if (ret == null) {
				ret = new ScriptClassLoader(token, getClass().getClassLoader());
				putLoader(token, ret);
			}
			return ret;
		}
	}

}
