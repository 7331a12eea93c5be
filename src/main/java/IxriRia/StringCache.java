package IxriRia;

import java.util.HashMap;

/**
 * Decodes UTF-8 names and hands out one shared instance per distinct name, since the field names
 * of result documents repeat.
 */
class StringCache {
	/**
	 * Not synchronized. It grows with every distinct name, and nothing here removes one.
	 */
	private final HashMap<String, String> names = new HashMap<String, String>();

	public String intern(byte[] b, int off, int len) {
		String name = BinaryDecoder.decodeString(b, off, len, BsonCharset.CHARSET);
		// putIfAbsent returns the instance stored earlier, or null after storing this one.
		String shared = names.putIfAbsent(name, name);
		return shared != null ? shared : name;
	}
}
