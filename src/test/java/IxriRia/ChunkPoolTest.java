package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ChunkPoolTest {

	@Test
	void acquireGivesTheSizeClassThatFits() {
		ChunkPool pool = new ChunkPool(64, 1024, 8192);
		assertEquals(64, pool.acquire(10).capacity());
		assertEquals(64, pool.acquire(64).capacity());
		assertEquals(1024, pool.acquire(100).capacity());
		assertEquals(8192, pool.acquire(8192).capacity());
		assertEquals(16384, pool.acquire(10000).capacity());
	}
}
