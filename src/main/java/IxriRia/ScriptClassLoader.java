package IxriRia;

import java.io.File;
import java.io.IOException;
import java.net.URLClassLoader;
import java.net.URL;

/** Loads classes from the folder or jar file that the token names, after its parent. */
class ScriptClassLoader extends URLClassLoader {
	ScriptClassLoader(String token, ClassLoader parent) throws IOException {
		// URLClassLoader asks the parent first. File.toURI ends in "/" only for a folder that
		// exists, and only then is it read as a folder, otherwise as a jar.
		super(new URL[] { new File(token).toURI().toURL() }, parent);
	}
}
