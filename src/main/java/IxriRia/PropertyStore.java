package IxriRia;

import java.util.TreeMap;

/**
 * The connection's settings, name to value; names are matched without regard to case.
 */
@SuppressWarnings("serial")
public class PropertyStore extends TreeMap<String, String> {

	public PropertyStore() {
		super(String.CASE_INSENSITIVE_ORDER);
	}

	public boolean getBoolean(String key, boolean def) {
		return PlatformUtil.parseBoolean(get(key), def);
	}
}
