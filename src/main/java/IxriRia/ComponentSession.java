/*
 * Session layer that detects the Java, Android and OS environment once at class load and picks a
 * JdkAdapter to match. Instances keep a stack of owning threads, a per-call deadline and an
 * overall timer whose limit is timeoutFactor times timeoutUnit, and all waiting goes through
 * waitFor on the inherited syncLock, where interrupt stores an error that waitFor checks for.
 * Named settings read and change these options, and traffic can be recorded as Expect-style send
 * and expect commands into an appended file, an in-memory buffer, or both.
 */
package IxriRia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

public class ComponentSession extends SessionBase {
	/**
	 * Errors such as NoClassDefFoundError are caught along with exceptions, so a missing AWT only
	 * leaves this false.
	 */
	private static boolean isAwtAvailable = true;
	static {try {isAwtAvailable = Class.forName("java.awt.EventQueue") != null;} catch (Exception | Error e) {isAwtAvailable = false;}}

	static final String[] logLevelNames = {"CLIENT", "SERVER", "INFO"};

	protected boolean useDaemonThreads = true;
	/**
	 * Chosen once by the static initializer from jdkVersion.
	 */
	protected static JdkAdapter jdkSimulator = null;
	/**
	 * Coarse version code from 1 to 7, derived from java.version below; 7 covers every version
	 * from 1.7 on.
	 */
	protected static int jdkVersion = 1;
	protected static String androidRelease = "";
	/**
	 * Parsed from the Android release string; stays 0.0 off Dalvik or when reflection or parsing
	 * fails.
	 */
	protected static double androidVersion = 0.0;
	protected static String osName = null;

	protected EventHandler eventHandler = null;
	
	/**
	 * Units of timeoutUnit allowed since startTimeMillis; 0 disables the overall timer.
	 */
	protected int timeoutFactor = 0;
	protected long startTimeMillis = 0;
	protected boolean absoluteTimeout = false;
	/**
	 * Multiplier for timeoutFactor: 1000 treats the factor as seconds, 1 as milliseconds.
	 */
	protected int timeoutUnit = 1000;

	protected int timeout = 0;
	/**
	 * Set to the current time by resetDeadline when timeout is nonzero, otherwise 0.
	 */
	protected long deadline = 0;

	protected Thread currentThread = null;
	/**
	 * Previous owners saved by pushThread so popThread can restore them; the first entry saved is
	 * the initial null owner.
	 */
	private Vector threadStack = new Vector();
	
	protected boolean synchronizeEvents = false;
	
	private boolean useMasterThread = true;
	private boolean guiAvailable = false;
	private boolean useCustomAwtQueue = true;
	
	private String recordFileName = "";
	private FileOutputStream recordStream = null;
	protected ByteBuilder recorder = null;

	private String threadCulture = "";
	private String threadUiCulture = "";

	private int logLevel = 1;
	
	static {
		try {
			// Lowercased once so isOs can match case-insensitively; a failure to read the property
			// leaves it null.
			osName = System.getProperty("os.name");
			if (osName != null) osName = osName.toLowerCase();
		} catch (Exception e) {
			osName = null;
		}
		
		String version = System.getProperty("java.version", "1.1");
		if (System.getProperty("java.vm.name").equals("Dalvik")) {
			try {
				androidRelease = (String) Class.forName("android.os.Build$VERSION").getField("RELEASE").get(null);
				// Example: release "4.4.2" has its first dot at index 1; the dot at index 3 is
				// neither that dot nor a digit, so the string is cut to "4.4" and parsed as 4.4,
				// while "10" parses as 10.0.
				String release = androidRelease.trim();
				int j = release.indexOf(".");
				for (int i = 0; i < release.length(); i++) {
					if (i != j && !Character.isDigit(release.charAt(i))) {
						release = release.substring(0, i);
						break;
					}
				}
				androidVersion = Double.parseDouble(release);
			} catch (Exception | Error e) {}
		}
		// Versions are compared as strings: "1.6.0_45" is below "1.7" and maps to 6, while
		// "1.8.0", "9" and "11" all reach the last branch and map to 7.
		if (version.equals("0") && System.getProperty("java.vm.name").equals("Dalvik"))
			jdkVersion = 5; //"1.5";
		else if (version.compareTo("1.2") < 0) jdkVersion = 1; // "1.1";
		else if (version.compareTo("1.3") < 0) jdkVersion = 2; // "1.2";
		else if (version.compareTo("1.4") < 0) jdkVersion = 3; // "1.3";
		else if (version.compareTo("1.5") < 0) jdkVersion = 4; // "1.4";
		else if (version.compareTo("1.6") < 0) jdkVersion = 5; // "1.5";
		else if (version.compareTo("1.7") < 0) jdkVersion = 6; // "1.6";
		else if (version.compareTo("1.8") < 0) jdkVersion = 7; // "1.7";
		else jdkVersion = 7; // "1.8";

		// Called with jdkVersion itself, the version check always passes here, so an adapter is
		// always chosen.
		selectJdkAdapter(jdkVersion);
	}

	static int getJdkVersion() {
		return jdkVersion;
	}

	/**
	 * Passes when the requested level does not exceed the detected one, and prints a message
	 * otherwise.
	 */
	private static boolean checkJdkVersion(int i) {
		boolean b = i <= jdkVersion;
		if (!b) System.err.println("Cannot simulate JDK " + i + ". Current JDK is " + System.getProperty("java.version", "unknown") + ".");
		return b;
	}

	private static void selectJdkAdapter(int i) {
		if (checkJdkVersion(i)) {
			// Level 1 uses Jdk11Adapter, levels 2 and 3 Jdk12Adapter, and 4 or above Jdk14Adapter.
			if (i < 2) jdkSimulator = new Jdk11Adapter();
			else if (i < 4) jdkSimulator = new Jdk12Adapter();
			else jdkSimulator = new Jdk14Adapter();
		}
	}
	
	static boolean isOs(String name) {
		if (name != null) name = name.toLowerCase();
		// False when os.name was unavailable; otherwise a substring test, so a fragment of the OS
		// name is enough.
		return osName != null && osName.contains(name);
	}
	

	ComponentSession(Object parent) {
		super(parent);

		try {
			setGuiAvailable(isAwtAvailable);
			// From level 7 on the custom AWT queue starts off; UseCustomAWTEventQueue can turn it
			// back on.
			if (getJdkVersion() >= 7) useCustomAwtQueue = false;
		} catch (CoreException tlx) {
		}
	}

	protected void setUseMasterThread(boolean value) {
		useMasterThread = value;
	}

	protected boolean isUseMasterThread() {
		return useMasterThread;
	}

	protected void setSynchronizeEvents(boolean value) {
		synchronizeEvents = value;
	}

	protected boolean isSynchronizeEvents() {
		return synchronizeEvents;
	}

	public int getLogLevel() {
		return logLevel;
	}
			
	public void setLogLevel(int value) {
		logLevel = value;
	}

	void enterMasterThread() {
		if (useMasterThread) {
			pushThread(Thread.currentThread());
		}
	}

	void pushThread(Thread t) {
		// Pushing the thread that is already current adds nothing, so nested entries by the owner
		// do not grow the stack.
		if (currentThread != t) {
			threadStack.addElement(currentThread);
			currentThread = t;
		}
	}
	
	void popThread() {
		// With an empty stack no owner remains, so currentThread becomes null.
		if (threadStack.size() > 0) {
			currentThread = (Thread) threadStack.elementAt(threadStack.size() - 1);
			threadStack.removeElementAt(threadStack.size() - 1);
		} else {
			currentThread = null;
		}
	}
	

	public String getThreadCulture() {
		return threadCulture;
	}
	
	public void setThreadCulture(String value) {
		threadCulture = value;
	}
	
	public String getThreadUiCulture() {
		return threadUiCulture;
	}
	
	public void setThreadUiCulture(String value) {
		threadUiCulture = value;
	}
	
	
	@Override
	protected String setting(Setting aSetting) throws CoreException {
		if (aSetting.isNamed("AbsoluteTimeout")) {
			if (aSetting.isQuery()) return isAbsoluteTimeout() + "";
			setAbsoluteTimeout(aSetting.getBoolean());
		} else if (aSetting.isNamed("UseMasterThread")) {
			if (aSetting.isQuery()) return isUseMasterThread() + "";
			setUseMasterThread(aSetting.getBoolean());
		} else if (aSetting.isNamed("SynchronizeEvents")) {
			if (aSetting.isQuery()) return isSynchronizeEvents() + "";
			setSynchronizeEvents(aSetting.getBoolean());
		} else if (aSetting.isNamed("TimeoutInMilliseconds")) {
			if (aSetting.isQuery()) return (timeoutUnit == 1) + "";
			// A true value switches timeoutFactor to milliseconds; false returns it to seconds.
			timeoutUnit = aSetting.getBoolean() ? 1 : 1000;
		} else if (aSetting.isNamed("GuiAvailable")) {
			if (aSetting.isQuery()) return isGuiAvailable() + "";
			setGuiAvailable(aSetting.getBoolean());
		} else if (aSetting.isNamed("RecordToFile")) {
			if (aSetting.isQuery()) return getRecordFileName();
			setRecordFileName(aSetting.getString());
		} else if (aSetting.isNamed("RecordToString")) {
			if (aSetting.isQuery()) return recorder == null ? "" : DataUtil.bytesToString(recorder.toByteArray());
			// "on" in any letter case starts a new empty buffer; any other value drops the buffer
			// and everything it recorded.
			if (PlatformUtil.equalsIgnoreCase(aSetting.getValue(), "on")) {
				recorder = new ByteBuilder(); 
			} else {
				recorder = null;
			}
		} else if (aSetting.isNamed("UseCustomAWTEventQueue")) {
			if (aSetting.isQuery()) return isUseCustomAwtQueue() + "";
			setUseCustomAwtQueue(aSetting.getBoolean());
		} else if (aSetting.isNamed("ThreadCulture")) {
			if (aSetting.isQuery()) return getThreadCulture();
			setThreadCulture(aSetting.getString());
		} else if (aSetting.isNamed("ThreadUICulture")) {
			if (aSetting.isQuery()) return getThreadUiCulture();
			setThreadUiCulture(aSetting.getString());
		} else if (aSetting.isNamed("UseDaemonThreads")) {
			if (aSetting.isQuery()) return useDaemonThreads + "";
			useDaemonThreads = aSetting.getBoolean();
        } else if (aSetting.isNamed("LogLevel")) {
            if (aSetting.isQuery()) return getLogLevel() + "";
            setLogLevel(aSetting.getInt());
        } else {
			return super.setting(aSetting);
		}
		return "";
	}

	public void setAbsoluteTimeout(boolean value) {
		absoluteTimeout = value;
	}
	
	public boolean isAbsoluteTimeout() {
		return absoluteTimeout;
	}
	
	public void setRecordFileName(String value) {
		recordFileName = value;
	}
	
	public String getRecordFileName() {
		return recordFileName;
	}
	
	public void setTimeoutFactor(int value) {
		synchronized (syncLock) {
			// The cap keeps timeoutFactor * timeoutUnit inside int range: 2147483 * 1000 is
			// 2,147,483,000, just under 2,147,483,647. Waiters are then woken so they see the new
			// factor.
			if (value > 2147483) value = 2147483; 
			timeoutFactor = value;
			PlatformUtil.notifyLock(syncLock);
		}
	}
	
	public int getTimeoutFactor() {
		return timeoutFactor;
	}
	
	public void setTimeout(int value) {
		timeout = value;
		resetDeadline();
	}
	
	public int getTimeout() {
		return timeout;
	}

	
	public boolean isUseCustomAwtQueue() {
		return useCustomAwtQueue;
	}
	
	public void setUseCustomAwtQueue(boolean value) {
		useCustomAwtQueue = value;
	}
	

	/**
	 * Begins an operation under syncLock: with synchronizeEvents the calling thread becomes owner,
	 * both timers restart and any earlier error is cleared.
	 */
	void restart() {
		synchronized (syncLock) {
			if (synchronizeEvents) enterMasterThread();
			resetStartTime();
			lastError = null;
		}
	}
	
	void resetStartTime() {
		resetDeadline();
		// With no timeoutFactor the start time stays 0, which waitRemaining reads as no overall
		// timer running.
		startTimeMillis = timeoutFactor == 0 ? 0 : System.currentTimeMillis();
	}
	
	void resetDeadline() {
		deadline = timeout == 0 ? 0 : System.currentTimeMillis();
	}

	public void interruptNow() throws CoreException {
		interrupt();
	}

	/**
	 * Stores error 301 and wakes any thread waiting on syncLock, so a waitFor in progress reaches
	 * its second checkError.
	 */
	void interrupt() {
		synchronized (syncLock) {
			setError(new CoreException(301, "Interrupted."));
			PlatformUtil.notifyLock(syncLock);
		}
	}


	@Override
	public void handleInterrupt(boolean sleeping) {
		// Only a sleeping session that is not already interrupted gets the interrupt error.
		if (sleeping && !interrupted) {
			interrupt();
		}
	}


	@Override
	public void setGuiAvailable(boolean flag) throws CoreException {
		synchronized (syncLock) {
			guiAvailable = flag;
		}
	}

	@Override
	public boolean isGuiAvailable() {
		return guiAvailable;
	}

	/**
	 * The deadline restarts every time; the overall timer restarts only when it is running and
	 * timeouts are relative, so an absolute timeout keeps counting from the original start.
	 */
	public void refreshTimers(int milliseconds) {
		resetDeadline();
		if (!absoluteTimeout && startTimeMillis != 0) {
			resetStartTime();
		}
	}

	public void waitBriefly() throws CoreException {
		waitFor(50);
	}
	

	void waitRemaining() throws CoreException {
		// Example: factor 30 in seconds with the operation started 10,000 ms ago gives 30,000 -
		// 10,000 = 20,000 ms left; once time is up the value is negative and waitFor throws
		// Timeout. With no timer running it waits 100 ms.
		waitFor(startTimeMillis == 0 ? 100 : (int) (startTimeMillis + timeoutFactor * timeoutUnit - System.currentTimeMillis()));
	}
	

	void waitFor(int millis) throws CoreException {
		synchronized (syncLock) {
			if (millis < 0) {
				throw new CoreException(201, "Timeout.");
			}
			checkError();
			// When a GUI is available its pending events are processed on every call, before any
			// waiting.
			if (guiAvailable) GuiEvents.doEvents(this);
			// Each call waits at most 20 ms, so waitFor(100) sleeps no more than 20 ms and callers
			// loop; 0 skips waiting and only checks errors. Checking before and after the wait
			// lets an interrupt surface as soon as the wait ends.
			if (millis > 0) PlatformUtil.waitOnLock(syncLock, millis > 20 ? 20 : millis); 
			checkError();
		}
	}

	
	void openRecordFile() {
		// Any earlier file is closed first; the named file is opened for appending, and an
		// in-memory recorder is emptied at each open.
		closeRecordFile();
		if (recordFileName.length() > 0) {
			try {
				recordStream = new FileOutputStream(recordFileName, true);
			} catch (IOException e) {
				throw new CoreException(303, "Error opening file specified by RecordToFile.");
			}
		}
		if (recorder != null) recorder.reset();
	}

	void closeRecordFile() {
		if (recordStream != null) {
			try {
				recordStream.close();
			} catch (IOException e) {
			} finally {
				// The stream is dropped even if close fails, so a later open starts from no
				// stream.
				recordStream = null;
			}
		}
	}

	/**
	 * Data goes to both sinks when both are active; a file write error is reported as error 304.
	 */
	void writeRecord(byte[] b) {
		if (recordStream != null) {
			try {
				recordStream.write(b);
			} catch (IOException e) {
				throw new CoreException(304, "Error writing recorded data to file.");
			}
		}
		if (recorder != null) recorder.append(b);
	}

	void recordData(int type, byte[] data, int offset, int length) {
		recordExchange(type, data, offset, length, "");
	}

	void recordExchange(int type, byte[] data, int offset, int length, String pattern) {
		// Nothing is written when neither sink is active or there is neither data nor pattern, and
		// types other than 0 and 1 are ignored. The pattern is escaped into the same quoted string
		// right after the data.
		if ((recordStream != null || recorder != null) && (length > 0 || pattern.length() > 0)) {
			switch (type) {
				case 0: // received data, recorded as an expect command
					writeRecord(DataUtil.asciiBytes("\r\nexpect -exact \""));
					recordEscaped(DataUtil.subArray(data, offset, length));
					recordEscaped(DataUtil.stringBytes(pattern));
					writeRecord(DataUtil.asciiBytes("\"\r\n"));
					break;
				case 1: // sent data, recorded as a send command
					writeRecord(DataUtil.asciiBytes("\r\nsend -nonewline \""));
					recordEscaped(DataUtil.subArray(data, offset, length));
					recordEscaped(DataUtil.stringBytes(pattern));
					writeRecord(DataUtil.asciiBytes("\"\r\n"));
					break;
			}
		}
	}

	void recordEscaped(byte[] aData) {
		byte[] b = new byte[1];
		for (int i = 0; i < aData.length; i++) {
			char lByte = (char) aData[i];
			// Bytes 32 to 122 and CR/LF pass through, with backslash, dollar, quote and square
			// brackets given a leading backslash; every other byte becomes a backslash and three
			// octal digits, so 127 becomes \177 and a byte of -1 becomes \377.
			if (lByte == '\n' || lByte == '\r' || (lByte >= 32 && lByte <= 122)) {
				if (lByte == '\\' || lByte == '$' || lByte == '"' || lByte == '{'
						|| lByte == '}' || lByte == '[' || lByte == ']') {
					writeRecord(DataUtil.asciiBytes("\\"));
				}
				b[0] = aData[i];
				writeRecord(b);
			} else {
				writeRecord(DataUtil.asciiBytes("\\" + ((aData[i] >> 6) & 0x03) + ((aData[i] >> 3) & 0x07) + (aData[i] & 0x07)));
			}
		}
	}
	

}
