/*
 * Checks that DataProviderLogger sends each entry as the arguments of the command named in the
 * static LogSettings.logCommand, through the callback given to its constructor. An error becomes
 * two entries: its text first, then its stack trace with its inner causes. An IgnoredException, or
 * an empty command name, sends nothing. logCommand is cleared after each test because it is
 * static.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class DataProviderLoggerTest {

	private final List<ArgumentMap> calls = new ArrayList<ArgumentMap>();
	private final DataProviderLogger logger = new DataProviderLogger((command, args, result) -> {
		assertEquals("LogWrite", command);
		calls.add(args);
	});

	@AfterEach
	void reset() {
		LogSettings.logCommand = null;
	}

	@Test
	void entriesGoToTheLogCommand() {
		LogSettings.logCommand = "LogWrite";
		logger.writeLog("a\\b", "info", "hi");
		ArgumentMap entry = calls.get(0);
		// The timestamp is removed before the comparison, since its value changes from run to run.
		assertTrue(entry.remove("timestamp").matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
		// The script name has its backslashes turned into slashes and ~/ put in front, and
		// skipjul=true is added.
		assertEquals("{script=~/a/b, type=info, message=hi, skipjul=true}", entry.toString());
	}

	@Test
	void errorsLogTheirTextThenTheStackTrace() {
		LogSettings.logCommand = "LogWrite";
		ProviderException e = new ProviderException("E1", "bad", "d");
		e.initCause(new IllegalStateException("inner"));
		logger.logError("s", "failed", e);
		assertEquals(2, calls.size());
		assertEquals("error", calls.get(0).get("type"));
		// The message joins the given text, the error code with its message, and the detail, each
		// starting a new line after a space.
		assertEquals("failed \nE1: bad \nd", calls.get(0).get("message"));
		String debug = calls.get(1).get("message");
		assertTrue(debug.startsWith("StackTrace: \tat IxriRia.DataProviderLoggerTest."), debug);
		assertTrue(debug.contains(PlatformUtil.NEW_LINE + "InnerException: inner" + PlatformUtil.NEW_LINE + "\tat "), debug);

		logger.logError("s", "failed", new IgnoredException());
		LogSettings.logCommand = "";
		logger.logError("s", "failed", e);
		// Neither the ignored exception nor the empty command name added entries.
		assertEquals(2, calls.size());
	}
}
