/*
 * Runs shell commands through a CommandRunner over a live driver connection. It checks that a
 * find's rows come back, that an unsupported command becomes an ErrorResponse, and what the log
 * file then holds. A second runner, whose ExecutionContext has no connection, shows that a runtime
 * failure also becomes an ErrorResponse. That failure is logged with its stack frames, while the
 * handled failure is logged without them.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandRunnerTest {

	@TempDir
	Path dir;

	@Test
	void aStatementsRowsComeBackAndAFailureBecomesAnErrorResponseAndOneLogLine() throws Exception {
		String logfile = dir.resolve("runner.log").toString();
		RunnerOptions options = new RunnerOptions(new LogFileAppender(logfile, 0, 1));
		try (MongoTestServer mongo = new MongoTestServer();
				Connection conn = DriverManager.getConnection(mongo.url("QueryPassthrough=true"))) {
			mongo.database("test").getCollection("users").insertMany(List.of(
					MongoTestServer.doc("{_id: 1, name: 'ann'}"), MongoTestServer.doc("{_id: 2, name: 'bob'}")));
			ExecutionContext context = new ExecutionContext(conn.unwrap(BaseConnection.class));
			CommandRunner runner = new CommandRunner(context, "Cmd-1", options, new RunLimits());

			Response ok = runner.execute(new Request(7, "db.users.find({})"));
			// execute copies the request's id into the shared context before it runs the command.
			assertEquals(7, context.requestId);
			List<String> names = new ArrayList<String>();
			while (ok.result.next()) {
				names.add(ok.result.getString("name"));
			}
			assertEquals(List.of("ann", "bob"), names);

			// limit is not accepted, so the runner returns an error response instead of throwing.
			Response failed = runner.execute(new Request(8, "db.users.find({}).limit(5)"));
			assertEquals("Only the find command is currently supported.", ((ErrorResponse) failed).failure.message());
		}
		// A RuntimeException is logged with its frames.
		Response npe = new CommandRunner(new ExecutionContext(null), "Cmd-2", options, new RunLimits())
				.execute(new Request(9, "db.users.find({})"));
		assertInstanceOf(ErrorResponse.class, npe);

		// The file written is the first archive name built from the given log file name.
		String log = Files.readString(Path.of(LogFileAppender.buildArchiveName(logfile, 1)));
		assertTrue(log.contains("\t[Cmd-1] Only the find command is currently supported." + PlatformUtil.NEW_LINE), log);
		// The handled failure carries no frames from the statement classes.
		assertFalse(log.contains("\tat IxriRia.BaseStatement"), log);
		assertTrue(log.matches("(?s).*\t\\[Cmd-2\\] [^\n]*" + PlatformUtil.NEW_LINE + "\tat IxriRia.CommandHandler.handle\\(.*"), log);
		// Counts the tagged entries: exactly two, one per failure, so the successful find logs
		// none under a command name.
		assertEquals(2, log.split("\t\\[Cmd-").length - 1, log);
	}
}
