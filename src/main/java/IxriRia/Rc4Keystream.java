package IxriRia;

/**
 * Runs RC4 over a buffer.
 */
final class Rc4Keystream {
	private Rc4Keystream() {
	}

	/** XORs input in place with the next keystream bytes of state. */
	static void apply(byte[] input, Rc4State state) {
		int[] s = state.s;
		for (int k = 0; k < input.length; k++) {
			// Masking with 0xFF keeps both indexes in 0..255.
			state.i = (state.i + 1) & 0xFF;
			state.j = (state.j + s[state.i]) & 0xFF;
			int t = s[state.i];
			s[state.i] = s[state.j];
			s[state.j] = t;
			// The same call encrypts and decrypts. Because state moves on, 10 bytes and then 6
			// bytes give the same output as 16 bytes at once.
			input[k] ^= s[(s[state.i] + s[state.j]) & 0xFF];
		}
	}
}
