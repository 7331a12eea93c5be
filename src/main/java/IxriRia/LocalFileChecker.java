package IxriRia;

import java.io.File;

/** Tells whether a local file exists; the path is taken relative to base when base is not empty. */
class LocalFileChecker implements FileChecker {
	LocalFileChecker(ResourceLoader loader) {
	}

	@Override
	public boolean exists(String path, String base) {
		// isFile is false both for a missing path and for a directory.
		return (PlatformUtil.isNullOrEmpty(base) ? new File(path) : new File(base, path)).isFile();
	}
}
