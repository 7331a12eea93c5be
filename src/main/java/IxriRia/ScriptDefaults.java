/*
 * The text encoding used to read the scripts that ship with the driver.
 */
package IxriRia;

/** Script defaults. */
final class ScriptDefaults {
	static final String ENCODING = "UTF-8";
}
