package IxriRia;

/**
 * Seeded 32-bit string hash (FNV-1a with the seed as offset basis).
 */
class StringHasher {

	/** Never negative, so Math.abs never meets Integer.MIN_VALUE. */
	int hash(String s, int seed) {
		int h = seed;
		for (int i = 0; i < s.length(); i++) {
			// 0x01000193 is the 32-bit FNV prime. int overflow wraps, as the hash relies on.
			h = (h ^ s.charAt(i)) * 0x01000193;
		}
		return h & Integer.MAX_VALUE;
	}
}
