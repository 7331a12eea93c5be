/*
 * Estimates how often strings were added, using depth rows of width counters. add increments one
 * counter per row, and estimate returns the smallest of those counters, so collisions can only
 * raise an estimate. The hash coefficients and the seed are random for each instance.
 */
package IxriRia;

import java.util.Random;

public class CountMinSketch {

	private int width;
	private int depth;
	private int[][] table;
	private long[] hashA;
	private long[] hashB;
	private StringHasher stringHasher;
	private int seed;

	public CountMinSketch(double PROB, double ERROR) {
		// Example: ERROR 0.01 gives width ceil(2.718/0.01) = 272, and PROB 0.01 gives depth
		// ceil(ln 100) = 5.
		width = (int) Math.ceil(Math.exp(1) / ERROR);
		depth = (int) Math.ceil(Math.log(1 / PROB));
		// This must follow the width and depth assignments, because initHashes sizes its arrays
		// from depth.
		initHashes();
		stringHasher = new StringHasher();
		table = new int[depth][width];
	}

	public void add(String item) {
		int hash = Math.abs(hashString(item));
		for (int i = 0; i < depth; i++) {
			final int idx = hashIndex(i, hash);
			table[i][idx]++;
		}
	}

	public int estimate(String item) {
		// Starting at MAX_VALUE lets the first row's counter replace it; with depth 0 the result
		// stays MAX_VALUE.
		int estimation = Integer.MAX_VALUE;

		int hash = Math.abs(hashString(item));
		for (int i = 0; i < depth; i++) {
			final int idx = hashIndex(i, hash);
			estimation = Math.min(table[i][idx], estimation);
		}

		return estimation;
	}

	// Hashes the string with the random seed.
	private int hashString(String s) {
		return stringHasher.hash(s, this.seed);
	}

	/**
	 * Each row maps the string hash k through its own linear function a*k+b, reduces it modulo
	 * 2^31-1 and then by width to choose a column.
	 */
	private int hashIndex(int i, int k) {
		long h = hashA[i] * k + hashB[i];
		h = h % 2147483647;
		return (int) (h % width);
	}

	private void initHashes() {
		hashA = new long[depth];
		hashB = new long[depth];
		Random r = new Random();
		seed = r.nextInt(Integer.MAX_VALUE);
		for (int i = 0; i < depth; i++) {
			hashA[i] = (long) (r.nextDouble() * (Integer.MAX_VALUE - 1));
			hashB[i] = (long) (r.nextDouble() * (Integer.MAX_VALUE - 1));
		}
	}

}
