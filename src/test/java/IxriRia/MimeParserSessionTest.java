/*
 * Checks a MimeParser's named settings, its timed waits and its recording of traffic. Settings are
 * read and written through one setting method, which returns the value when the request's value is
 * null. Names match ignoring case, and FoldHeaders and DontFoldHeaders read back as opposites. The
 * headless property is set in a static block so it is in place before any AWT class loads.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class MimeParserSessionTest {
	static {
		System.setProperty("java.awt.headless", "true");
	}

	private static String get(MimeParser parser, String name) {
		return parser.setting(new SettingRequest(name, null));
	}

	private static void set(MimeParser parser, String name, String value) {
		parser.setting(new SettingRequest(name, value));
	}

	@Test
	void settingsKeepTheirValuesInBothTables() {
		MimeParser parser = new MimeParser(null, null);
		set(parser, "MaxParts", "3");
		assertEquals("3", get(parser, "maxparts"));
		set(parser, "FoldHeaders", "false");
		assertEquals("true", get(parser, "DontFoldHeaders"));
		set(parser, "TimeoutInMilliseconds", "true");
		assertEquals("true", get(parser, "TimeoutInMilliseconds"));
		// An indexed name is refused with code 202, and an unknown name also throws a
		// CoreException.
		assertEquals(202, assertThrows(CoreException.class, () -> get(parser, "PartsOffset[0]")).getCode());
		assertThrows(CoreException.class, () -> get(parser, "NoSuchSetting"));
	}

	@Test
	void waitsTimeOutAndAreInterrupted() throws Exception {
		MimeParser parser = new MimeParser(null, null);
		set(parser, "TimeoutInMilliseconds", "true");
		parser.setTimeoutFactor(5);
		parser.restart();
		Thread.sleep(30);
		// With a factor of 5 and 30 ms slept after restart, waitRemaining fails with code 201.
		assertEquals(201, assertThrows(CoreException.class, parser::waitRemaining).getCode());
		parser.setTimeoutFactor(5000000);
		// The factor is capped: 5000000 is stored as 2147483.
		assertEquals(2147483, parser.getTimeoutFactor());
		parser.restart();
		parser.waitRemaining();
		parser.interruptNow();
		// After interruptNow, waitBriefly fails with code 301.
		assertEquals(301, assertThrows(CoreException.class, parser::waitBriefly).getCode());
	}

	@Test
	void recordsTrafficAsEscapedText() {
		MimeParser parser = new MimeParser(null, null);
		set(parser, "RecordToString", "on");
		parser.recordData(1, "hi\n".getBytes(), 0, 3);
		parser.recordData(0, new byte[] {'x', 'a', '$', (byte) 200, 1}, 1, 4);
		// Direction 1 records a send and 0 an expect of the given byte range. A newline stays raw
		// and $ is escaped, while bytes outside printable ASCII become three-digit octal escapes,
		// so 200 gives \310 and 1 gives \001.
		assertEquals("\r\nsend -nonewline \"hi\n\"\r\n\r\nexpect -exact \"a\\$\\310\\001\"\r\n",
				get(parser, "RecordToString"));
	}
}
