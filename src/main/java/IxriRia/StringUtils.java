package IxriRia;

class StringUtils {

	/**
	 * Delegates directly to StringHelper.combine with the arguments unchanged.
	 */
	public static String combine(String base, String append) {
		return StringHelper.combine(base, append);
	}

}
