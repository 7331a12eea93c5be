/*
 * Adds twenty keys to a CountMinSketch, key k exactly k+1 times, then expects every estimate to be
 * exact and an unseen key to count zero.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CountMinSketchTest {

	@Test
	void countsKeysAndGivesZeroForUnseenOnes() {
		CountMinSketch sketch = new CountMinSketch(0.01, 0.001);
		for (int k = 0; k < 20; k++) {
			for (int n = 0; n <= k; n++) {
				sketch.add("key" + k);
			}
		}
		for (int k = 0; k < 20; k++) {
			assertEquals(k + 1, sketch.estimate("key" + k));
		}
		assertEquals(0, sketch.estimate("unseen"));
	}
}
