package IxriRia;

/**
 * A table of connection properties: 19 strings per property (name, display name, type, default,
 * choices, description, required, category, visible, ...).
 */
interface ConnectionPropertySource {
	/**
	 * Property k starts at index 19 * k, so the second property's name is at 19.
	 */
	String[] getConnectionProperties();
}
