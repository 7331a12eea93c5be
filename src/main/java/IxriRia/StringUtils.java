package IxriRia;

class StringUtils {

	/**
	 * Delegates directly to PlatformUtil.combinePath with the arguments unchanged.
	 */
	public static String combine(String base, String append) {
		return PlatformUtil.combinePath(base, append);
	}

}
