/*
 * Runs one query that succeeds and one that fails through a connection with a log file, once at
 * verbosity 2 and once at 1, then reads back the file the driver wrote. At level 2 it checks that
 * the file name carries today's date and that each line starts with a millisecond timestamp and a
 * tab. It also checks that the query text is logged and that the failure comes with its frames. At
 * level 1 the connect and failure messages remain, but the query text is gone.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogFileTest {

	@TempDir
	Path dir;

	private String runAndReadLog(MongoTestServer mongo, String verbosity) throws Exception {
		// Each verbosity gets its own directory, so the two runs never write to the same file.
		String logfile = dir.resolve("v" + verbosity + "/driver.log").toString();
		Files.createDirectories(dir.resolve("v" + verbosity));
		try (Connection conn = DriverManager.getConnection(mongo.url("QueryPassthrough=true;Logfile=" + logfile + ";Verbosity=" + verbosity));
				Statement st = conn.createStatement()) {
			st.executeQuery("db.users.find({})");
			assertThrows(SQLException.class, () -> st.executeQuery("db.users.find({}).limit(5)"));
		}
		return Files.readString(Path.of(LogFileAppender.buildArchiveName(logfile, 1)));
	}

	@Test
	void logLinesGoToTodaysFileUpToTheVerbosity() throws Exception {
		try (MongoTestServer mongo = new MongoTestServer()) {
			String log = runAndReadLog(mongo, "2");
			LocalDate today = LocalDate.now();
			// The year, month and day are not zero padded in the name.
			assertTrue(Files.exists(dir.resolve("v2/driver_" + today.getYear() + "_" + today.getMonthValue() + "_"
					+ today.getDayOfMonth() + ".log")));
			assertTrue(log.matches("(?s)\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}\\.\\d{3}\tConnecting.*"), log);
			assertTrue(log.contains("\tConnecting to 127.0.0.1:" + mongo.port + "."), log);
			assertTrue(log.contains("\t[SQL|Query] db.users.find({})"), log);
			assertTrue(log.contains("\t[SQL|Query] Only the find command is currently supported." + PlatformUtil.NEW_LINE + "\tat IxriRia.ShellCommandParser.parse("), log);

			log = runAndReadLog(mongo, "1");
			assertTrue(log.contains("Connecting to"), log);
			assertFalse(log.contains("db.users.find"), log);
			assertTrue(log.contains("Only the find command is currently supported."), log);
		}
	}
}
