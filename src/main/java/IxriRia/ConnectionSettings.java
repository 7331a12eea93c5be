/*
 * Wraps a PropertyStore and exposes typed connection options, parsing each one on first use.
 * Verbosity, query passthrough, telemetry, RealDB, upper-case identifiers and locale are cached in
 * nullable wrapper fields, so a later change to the store is not seen once they have been read.
 * AutoCache, Offline, the cache driver and the cache connection are read from the store on every
 * call.
 */
package IxriRia;

import java.util.Locale;

public class ConnectionSettings {

	private PropertyStore settings;

	private Integer verbosity;
	private Boolean queryPassthrough;
	private Boolean disableTelemetry;
	private Boolean realDb;
	private Boolean upperCaseIdentifiers;
	private Locale locale;

	public ConnectionSettings(PropertyStore settings) {
		this.settings = settings;
	}

	/** The connection properties these settings are read from. */
	public PropertyStore getProperties() {
		return settings;
	}

	/**
	 * The result falls back to 1 both when the property is absent (the default argument) and when
	 * parsing throws, for example on "abc".
	 */
	public int getVerbosity() {
		if (verbosity == null) {
			String verb = settings.get("Verbosity");
			try {
				verbosity = PlatformUtil.parseInt(verb, 1);
			} catch (ScriptException e) {
				verbosity = 1;
			}
		}
		return verbosity;
	}

	public boolean isQueryPassthrough() {
		if (queryPassthrough == null) {
			// The key itself is configurable: if the alternative-name property is set, its value
			// names the key to read, otherwise "QueryPassthrough" is used.
			String qptTxt = settings.get(settings.getOrDefault(PropertyNames.QueryPassthroughAlternativeName, "QueryPassthrough"));
			try {
				queryPassthrough = PlatformUtil.parseBoolean(qptTxt, false);
			} catch (ScriptException e) {
				queryPassthrough = false;
			}
		}
		return queryPassthrough;
	}

	public boolean isTelemetryDisabled() {
		if (disableTelemetry == null) {
			String dis = settings.get("DisableTelemetry");
			// An empty connection property falls through to a program-wide setting, which itself
			// defaults to "false".
			if (PlatformUtil.isNullOrEmpty(dis)) {
				dis = PlatformUtil.readSetting("DisableTelemetry", "false");
			}
			try {
				disableTelemetry = PlatformUtil.parseBoolean(dis, false);
			} catch (ScriptException e) {
				disableTelemetry = false;
			}
		}
		return disableTelemetry;
	}

	public boolean isRealDb() {
		if (realDb == null) {
			// This is read from the runtime properties, not the connection store, and only "true"
			// in any letter case counts.
			realDb = PlatformUtil.equalsIgnoreCase(RuntimeProperties.get("RealDB"), "TRUE");
		}
		return realDb;
	}

	public boolean isUpperCaseIdentifiers() {
		if (upperCaseIdentifiers == null) {
			upperCaseIdentifiers = settings.getBoolean("UpperCaseIdentifiers", false);
		}
		return upperCaseIdentifiers;
	}

	public boolean isAutoCache() {
		return settings.getBoolean("AutoCache", false);
	}

	public boolean isOffline() {
		return settings.getBoolean("Offline", false);
	}

	public String getCacheDriver() {
		return settings.get("CacheDriver");
	}

	public String getCacheConnection() {
		return settings.get("CacheConnection");
	}

	public Locale getLocale() throws ScriptException {
		if (locale == null) {
			String localeProp = settings.get("culture");
			// An empty "culture" property falls back to the CultureName property; if toLocale
			// throws, locale stays null and is retried on the next call.
			if (PlatformUtil.isNullOrEmpty(localeProp)) {
				localeProp = settings.getOrDefault(PropertyNames.CultureName, null);
			}
			locale = LocaleHelper.toLocale(localeProp);
		}
		return locale;
	}

}
