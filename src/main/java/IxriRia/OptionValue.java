package IxriRia;

/**
 * Holds an option value and whether it is enabled.
 */
class OptionValue
{
	/**
	 * Defaults to an empty value that is enabled.
	 */
	public String value = "";
	public boolean enabled = true;
}
