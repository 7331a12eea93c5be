package IxriRia;

/** The capability settings of a source that reports none: each key gives its default. */
final class DefaultSettings {
	static final DefaultSettings INSTANCE = new DefaultSettings();

	/**
	 * The key is ignored; the caller always gets back the default it passed.
	 */
	public String getStringProperty(CapabilityKey key, String dflt) {
		return dflt;
	}
}
