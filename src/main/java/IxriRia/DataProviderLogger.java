/*
 * Formats log messages for scripts and sends them to two optional sinks: the command named by
 * LogSettings.logCommand, called through the script host, and a static java.util.logging logger.
 * logError builds its text from the exception type, then logs the stack traces of the whole cause
 * chain at debug level.
 */
package IxriRia;

import java.util.logging.Logger;

public class DataProviderLogger {

	private static Logger logger = null;
	public static String providerName = "MongoDB Data Provider";
	private ScriptHost connection = null;

	DataProviderLogger(ScriptHost connection) {
		this.connection = connection;
	}

	public void logException(String scriptName, Exception e) {
		logError(scriptName, null, e);
	}

	public void logError(String scriptName, String message, Throwable e) {
		String statusMessage = "";
		if (message != null) {
			statusMessage += message + " \n";
		}

		// An IgnoredException logs nothing, not even the supplied message.
		if (e instanceof IgnoredException) {
			return;
		} else if (e instanceof ProviderException) {
			ProviderException jdpe = (ProviderException) e;
			statusMessage += jdpe.getCode() + ": " + jdpe.getMessage() + " \n" + jdpe.getDetail();
		} else if (e instanceof ScriptException) {
			ScriptException se = (ScriptException) e;
			statusMessage += se.getCode() + ": " + e.getMessage();
		} else {
			statusMessage += PlatformUtil.getMessage(e);
		}

		writeLog(scriptName, "error", statusMessage);

		String stacktrace = PlatformUtil.getStackTrace(e);
		Throwable current = e;

		// Each nested cause is appended with its message and stack trace, so the debug entry
		// covers the chain down to the innermost cause.
		while (current.getCause() != null) {
			current = current.getCause();
			stacktrace += (System.getProperty("line.separator"));
			stacktrace += ("InnerException: " + current.getMessage() + System.getProperty("line.separator"));
			stacktrace += (PlatformUtil.getStackTrace(current));
		}

		writeLog(scriptName, "debug", "StackTrace: " + stacktrace);
	}

	/**
	 * 记录信息
	 */
	public void logMessage(String scriptName, String message) {
		writeLog(scriptName, "info", message);
	}

	/**
	 * 将message 记录到指定的脚本日志
	 */
	public void writeLog(String scriptName, String verbosityLevel, String message) {
		// Null or empty messages are dropped. Script names are made to start with ~: dir\a.rsb
		// becomes ~/dir/a.rsb, and /a.rsb becomes ~/a.rsb.
		if (message != null && message.length() > 0) {
			scriptName = PlatformUtil.asText(scriptName);
			scriptName = scriptName.replaceAll("\\\\", "/");
			if (scriptName.startsWith("/")) {
				scriptName = "~" + scriptName;
			}
			if (!scriptName.startsWith("~")) {
				scriptName = "~/" + scriptName;
			}

			// The log command runs only when a host was given and a command name is configured.
			if (connection != null && !PlatformUtil.isNullOrEmpty(LogSettings.logCommand)) {
				ArgumentMap logProviderCommand = new ArgumentMap();
				logProviderCommand.put("script", scriptName);
				logProviderCommand.put("type", verbosityLevel);
				logProviderCommand.put("message", message);
				logProviderCommand.put("timestamp", getTimestamp());
				logProviderCommand.put("skipjul", "true");

				if (connection != null) {
					connection.call(LogSettings.logCommand, logProviderCommand, null);
				}
			}

			// Levels map, ignoring case, to info, severe, warning and fine; verbose and any
			// unknown level go to finer.
			if (logger != null) {
				if (PlatformUtil.equalsIgnoreCase(verbosityLevel, "info")) {
					logger.info(message);
				} else if (PlatformUtil.equalsIgnoreCase(verbosityLevel, "error")) {
					logger.severe(message);
				} else if (PlatformUtil.equalsIgnoreCase(verbosityLevel, "warning")) {
					logger.warning(message);
				} else if (PlatformUtil.equalsIgnoreCase(verbosityLevel, "debug")) {
					logger.fine(message);
				} else if (PlatformUtil.equalsIgnoreCase(verbosityLevel, "verbose")) {
					logger.finer(message);
				} else {
					logger.finer(message);
				}
			}
		}
	}

	/**
	 * 获得当前时间戳
	 */
	public static String getTimestamp() {
		return new DateTimeValue().format("yyyy-MM-dd'T'HH:mm:ss.fff");
	}
}
