/*
 * Runs a CredentialResetTask over a chain of resources and a recording credential store, and
 * checks which calls each mix of options makes. The chain is a plain Resource followed by three
 * OAuthResources, and the middle one throws. This shows that a failed resetOAuth is logged and
 * does not stop the walk. The store and the resources append to one call list, so the order of
 * clear, resetOAuth and reset is checked as a whole.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CredentialResetTaskTest {

	@TempDir
	Path dir;

	/** A store that records what is done to it. */
	static class Store implements OAuthCredentialStore {
		final List<String> calls = new ArrayList<String>();

		public void clear() {
			calls.add("clear");
		}

		public void reset() {
			calls.add("reset");
		}
	}

	static Resource oauth(List<String> calls, String error, Resource next) {
		OAuthResource r = new OAuthResource() {
			void resetOAuth() {
				calls.add("resetOAuth");
				if (error != null) {
					throw new IllegalStateException(error);
				}
			}
		};
		r.next = next;
		return r;
	}

	private static List<String> run(BaseConnection conn, boolean clear, boolean reset, String target) throws Exception {
		Store store = new Store();
		conn.credentialStore = store;
		Resource plain = new Resource();
		// Expected order with clear and target CREDENTIALS: clear, then resetOAuth on each OAuth
		// resource, followed by reset only for the first and third, which do not throw.
		plain.next = oauth(store.calls, null, oauth(store.calls, "x", oauth(store.calls, null, null)));
		CredentialResetTask task = new CredentialResetTask();
		task.command = new TaskCommand(new ResetOptions(clear, reset, target));
		task.connection = conn;
		task.session = conn;
		task.resources = plain;
		// The task reports status 0 in every run, including the one where a resource throws.
		assertEquals(0, task.execute().status);
		return store.calls;
	}

	@Test
	void clearsTheStoreAndResetsEachOAuthResourceLoggingAFailure() throws Exception {
		try (MongoTestServer mongo = new MongoTestServer()) {
			String logfile = dir.resolve("driver.log").toString();
			BaseConnection conn = DriverManager.getConnection(mongo.url("Logfile=" + logfile + ";Verbosity=2"))
					.unwrap(BaseConnection.class);
			assertEquals(List.of("clear", "resetOAuth", "reset", "resetOAuth", "resetOAuth", "reset"),
					run(conn, true, false, "CREDENTIALS"));
			assertTrue(Files.readString(Path.of(LogFileAppender.buildArchiveName(logfile, 1)))
					.contains("\t[EXEC|Orignl] Parameter: ResetOAuth failed. Error:x" + PlatformUtil.NEW_LINE));

			// Any other target skips the resources: only clear is made, even with reset asked for.
			assertEquals(List.of("clear"), run(conn, true, true, "OTHER"));
			// With no target, reset alone gives a single reset call and no resetOAuth.
			assertEquals(List.of("reset"), run(conn, false, true, null));
			assertEquals(List.of(), run(conn, false, false, null));
			conn.close();
		}
	}
}
