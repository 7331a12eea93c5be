/*
 * Fills new byte arrays from one shared SecureRandom.
 */
package IxriRia;

import java.security.SecureRandom;

/**
 * Random key and IV material.
 */
final class RandomBytes {
	private static final SecureRandom RANDOM = new SecureRandom();

	private RandomBytes() {
	}

	/**
	 * Gives n random bytes; zero gives an empty array.
	 */
	static byte[] generate(int n) {
		byte[] bytes = new byte[n];
		RANDOM.nextBytes(bytes);
		return bytes;
	}
}
