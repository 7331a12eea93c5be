package IxriRia;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Where script files are, their names, and their text. */
final class ScriptFiles {
	/** The path made absolute; a context sets no base folder. */
	static String resolvePath(ScriptContext context, String path) {
		// The context is not consulted, so a relative path resolves against the process's working
		// directory.
		return new File(path).getAbsolutePath();
	}

	/** The file name without folder and extension. */
	static String getScriptName(String path) {
		return PlatformUtil.getBaseName(path);
	}

	static String readText(ResourceLoader loader, String path, String encoding) throws ScriptException {
		try {
			// The whole file is read into memory and decoded with the named charset. An unknown
			// charset name is an IOException too, so it also becomes rsb:parse.
			return new String(Files.readAllBytes(Paths.get(path)), encoding);
		} catch (IOException e) {
			throw new ScriptException("rsb:parse", "The file '" + path + "' cannot be read: " + PlatformUtil.getMessage(e));
		}
	}
}
