package IxriRia;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

/**
 * One log file, shared by every writer of that name. Each line begins with the time it was
 * written.
 */
class LogFile {
	/**
	 * One instance per name, so the synchronized write keeps lines from interleaving within this
	 * JVM.
	 */
	private static final HashMap<String, LogFile> files = new HashMap<String, LogFile>();

	private final String fileName;
	private final Charset charset;

	private LogFile(String fileName, Charset charset) {
		this.fileName = fileName;
		this.charset = charset;
	}

	/** The file of that name, or null for an empty name; the charset is UTF-8 when null. */
	public static synchronized LogFile getInstance(String fileName, int level, Charset charset) {
		if (PlatformUtil.isNullOrEmpty(fileName)) {
			return null;
		}
		// The first request for a name fixes its charset. Later calls get that same instance,
		// whatever charset they pass.
		return files.computeIfAbsent(fileName,
				name -> new LogFile(name, charset == null ? StandardCharsets.UTF_8 : charset));
	}

	/**
	 * Appends the line, and the error's trace when one is given; sync forces it to the disk. A
	 * file that cannot be written loses the line, since logging must not fail the driver.
	 */
	public synchronized void write(int level, String text, Throwable error, boolean sync) {
		StringBuilder line = new StringBuilder(DateTimeValue.now().format("yyyy-MM-dd'T'HH:mm:ss.fff"));
		line.append('\t').append(text).append(PlatformUtil.NEW_LINE);
		if (error != null) {
			line.append(LogFileAppender.formatThrowable(error));
		}
		// The file is opened in append mode for each line and closed straight after, so no handle
		// stays open.
		try (FileOutputStream out = new FileOutputStream(fileName, true)) {
			out.write(line.toString().getBytes(charset));
			if (sync) {
				// Forces the bytes through to the storage device, not just to the OS.
				out.getFD().sync();
			}
		} catch (IOException e) {
		}
	}
}
