/*
 * Exercises FileLockStore, which guards a value file with a sibling .lock file. The first test
 * shows the lock file created under a missing subdirectory and removed by unlock. It also shows
 * that a read fails with IOException once the stored text is edited by hand. The second test shows
 * a second store blocking until the holder unlocks, and a lock file last modified ten seconds ago
 * being taken within two seconds instead of waited on.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileLockStoreTest {

	@TempDir
	Path dir;

	@Test
	void aLockedWriteIsReadBackAndUnlockRemovesTheLockFile() throws Exception {
		Path file = dir.resolve("sub/token.dat");
		FileLockStore s = new FileLockStore(file.toString());
		assertNull(s.read("k"));
		s.lock("k", 2000);
		assertTrue(Files.exists(dir.resolve("sub/token.dat.lock")));
		s.write("k", "abc");
		s.unlock("k");
		assertFalse(Files.exists(dir.resolve("sub/token.dat.lock")));
		assertEquals("abc", s.read("k"));

		Files.writeString(file, Files.readString(file).replace("abc", "abd"));
		assertThrows(IOException.class, () -> s.read("k"));
	}

	@Test
	void aSecondStoreWaitsForTheHolderAndTakesOverAStaleLock() throws Exception {
		String file = dir.resolve("token.dat").toString();
		FileLockStore s = new FileLockStore(file);
		s.lock("k", 5000);
		long[] lockedAt = new long[1];
		Thread other = new Thread(() -> {
			try {
				new FileLockStore(file).lock("k", 5000);
				lockedAt[0] = System.nanoTime();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		other.start();
		// The pause gives the other thread time to reach lock and block on the held lock file.
		Thread.sleep(300);
		long unlockedAt = System.nanoTime();
		s.unlock("k");
		other.join(5000);
		// The waiting store got the lock only after the holder's unlock began.
		assertTrue(lockedAt[0] > unlockedAt);

		assertTrue(Path.of(file + ".lock").toFile().setLastModified(System.currentTimeMillis() - 10000));
		long start = System.nanoTime();
		new FileLockStore(file).lock("k", 5000);
		assertTrue(System.nanoTime() - start < 2_000_000_000L);
	}
}
