package IxriRia;

import java.util.Locale;

class LocaleHelper {
	/** Turns culture text such as de-DE into a Locale; null or empty text gives null. */
	public static Locale toLocale(String culture) throws ScriptException {
		if (PlatformUtil.isNullOrEmpty(culture)) {
			return null;
		}
		// Accepts the underscore form too: de_DE is read as de-DE.
		return Locale.forLanguageTag(culture.replace('_', '-'));
	}
}
