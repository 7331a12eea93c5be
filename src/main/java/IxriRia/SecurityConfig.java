package IxriRia;

/**
 * Security policy switches. RC4 is refused unless allowRc4 is set; keys shorter than 112 bits
 * are refused unless allowShortRc4Keys was set when the RC4 spec was made.
 */
final class SecurityConfig {
	/**
	 * Static and writable: a change affects every spec made afterwards in the process.
	 */
	static boolean allowRc4 = false;
	static boolean allowShortRc4Keys = false;

	private SecurityConfig() {
	}
}
