package IxriRia;

import java.nio.charset.StandardCharsets;

/**
 * The HMAC key that protects a file written by ProtectedFileIO. DEFAULT is one key for every
 * process of the driver, so that each can check what another wrote.
 */
class HmacKeyConfig {
	/**
	 * Changing the algorithm or key makes the HMAC of files already written fail to match.
	 */
	static final HmacKeyConfig DEFAULT = new HmacKeyConfig("HMACSHA256", "IxriRia".getBytes(StandardCharsets.UTF_8));

	final String algorithm;
	final byte[] key;

	HmacKeyConfig(String algorithm, byte[] key) {
		this.algorithm = algorithm;
		this.key = key;
	}
}
