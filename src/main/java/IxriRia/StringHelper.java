package IxriRia;

import java.io.File;

class StringHelper {
	/** Joins a folder and a name with the path separator. */
	public static String combine(String base, String append) {
		return new File(base, append).getPath();
	}
}
