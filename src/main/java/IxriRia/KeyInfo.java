package IxriRia;

import java.security.PrivateKey;

/**
 * Holds the private key that KeyLoader reads.
 */
class KeyInfo {
	/**
	 * Stays null until KeyLoader.loadPrivateKey succeeds.
	 */
	PrivateKey privateKey;
}
