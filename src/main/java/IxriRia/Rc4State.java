package IxriRia;

/**
 * The running state of RC4: the permutation of 0..255 and its two indexes. setKey keys it;
 * Rc4Keystream draws the keystream from it, which goes on from one call to the next.
 */
class Rc4State {
	final int[] s = new int[256];
	int i;
	int j;

	/**
	 * The key must not be empty, or k % key.length throws ArithmeticException.
	 */
	void setKey(byte[] key) {
		for (int k = 0; k < 256; k++) {
			s[k] = k;
		}
		for (int k = 0, m = 0; k < 256; k++) {
			// The & 0xFF makes the key bytes unsigned. The key repeats: a 5-byte key gives
			// key[0..4], key[0..4] and so on.
			m = (m + s[k] + (key[k % key.length] & 0xFF)) & 0xFF;
			int t = s[k];
			s[k] = s[m];
			s[m] = t;
		}
		// Resetting the indexes restarts the keystream from its first byte.
		i = 0;
		j = 0;
	}
}
