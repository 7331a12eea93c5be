package IxriRia;

/**
 * Names of connection properties that are read under a name of their own.
 */
class PropertyNames {
	/** Holds the name of the property that switches query passthrough on. */
	public static final String QueryPassthroughAlternativeName = "QueryPassthroughAlternativeName";
	/** The culture read when "culture" is empty. */
	public static final String CultureName = "ClientCulture";
}
