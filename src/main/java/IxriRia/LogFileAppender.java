/*
 * Appends log messages to a file whose name is built from a base path and the current date, so
 * output rolls over by day, week or month. log filters by level, recomputes the name on each call
 * and writes through the LogFile instance for that name, so a new period switches files with no
 * stored state. formatThrowable renders an exception and its causes in stack-trace form. It
 * shortens the frames each cause shares with its wrapper and marks cycles in the cause chain.
 */
package IxriRia;

import java.io.File;
import java.util.Calendar;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public class LogFileAppender implements LogWriter {
	private int level;
	private String basePath;
	private int archiveMode;
	
	/**
	 * Arguments are the directory and base name, then year, month and day, then the extension from
	 * getExtension.
	 */
	private static String DATED_PATTERN = "{0}_{1}_{2}_{3}{4}";
    private static String WEEKLY_PATTERN = "{0}_Week_{1}{2}";
    private static String SIMPLE_PATTERN = "{0}_{1}{2}";
	
	public LogFileAppender(String fileName, int level, int logArchiveMode) {
		this.basePath = fileName;
		this.level = level;
		this.archiveMode = logArchiveMode;
	}
	
	@Override
	public void log(int level, String className, String message) {
		// A message passes when its level is at or below the threshold: with threshold 3, level 2
		// is written and level 4 is dropped.
		if (level <= this.level) {
		    String fileName = this.currentFileName();
		    StringBuilder sb = new StringBuilder();
		    if (!PlatformUtil.isNullOrEmpty(className)) {
		        sb.append("[").append(className).append("] ");
		    }
			sb.append(message);
			// A null LogFile drops the message silently.
			LogFile appender = LogFile.getInstance(fileName, this.level,  null);
			if (appender != null) {
				appender.write(level, sb.toString(), null, false);
			}
		}
	}

	private String currentFileName() {
	    return buildArchiveName(this.basePath, this.archiveMode);
	}
	
	public static String buildArchiveName(String basePath, int archiveMode) {
	    String[] months = new String[] { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
        String archiveFileName = "";
        // A null or empty base path gives an empty file name.
        if (!PlatformUtil.isNullOrEmpty(basePath)) {
            DateTimeValue currDate = DateTimeValue.now();
            int currYear = currDate.getYear();
            int currMonth = currDate.getMonth();
            // getMonth is treated as 1-based, so month 3 picks "Mar".
            String currMonthName = months[currMonth - 1];
            int currDay = currDate.getDay();
            // The week comes from the default Calendar, whose week numbering follows the default
            // locale, not from DateTimeValue.
            Calendar calendar = Calendar.getInstance();
            int currWeek = calendar.get(Calendar.WEEK_OF_YEAR);
            File fileInstance = new File(basePath);
            String fileName = "";
            try {
                fileName = PlatformUtil.getBaseName(basePath);
            } catch (Exception e) {
                
            }
            // The parent of the absolute path anchors relative base paths; if getBaseName failed,
            // only the directory and separator remain.
            String shortFileName = PlatformUtil.getParentPath(fileInstance.getAbsolutePath()) + File.separator + fileName;
            String ext = PlatformUtil.getExtension(basePath);
            // 1 = per day, 2 = per week, 3 = per month; anything else falls back to per day
            if (archiveMode == 1) {
                // Numbers are passed as plain strings, so month 3 and day 7 give name_<year>_3_7
                // with no zero padding.
                archiveFileName = PlatformUtil.formatMessage(DATED_PATTERN, new String[] { shortFileName, "" + currYear, "" + currMonth, 
                    "" + currDay, ext });
            } else if (archiveMode == 2) {
                archiveFileName = PlatformUtil.formatMessage(WEEKLY_PATTERN, 
                    new String[] { shortFileName, "" + currWeek, ext });
            } else if (archiveMode == 3) {
                // Monthly names carry no year, so the same month in different years shares one
                // file.
                archiveFileName = PlatformUtil.formatMessage(SIMPLE_PATTERN, new String[] { shortFileName, 
                    currMonthName, ext });
            } else {
                archiveFileName = PlatformUtil.formatMessage(DATED_PATTERN, 
                    new String[] { shortFileName, "" + currYear, "" + currMonth, "" + currDay, ext });
            }
        }
        return archiveFileName;
	}
	
	public static String formatThrowable(Throwable error) {
		StringBuilder retval = new StringBuilder();
    	appendThrowable(retval, error);
    	return retval.toString();
	}
	
    private static void appendThrowable(StringBuilder sb, Throwable error) {
        sb.append(error.getMessage()).append(PlatformUtil.NEW_LINE);
        // Identity comparison tracks the exact throwable objects already printed, whatever their
        // equals does.
        Set<Throwable> duplicates = Collections.newSetFromMap(new IdentityHashMap<Throwable, Boolean>());
        duplicates.add(error);
        StackTraceElement[] stackTrace = error.getStackTrace() != null ? error.getStackTrace() : new StackTraceElement[0];
        for (StackTraceElement traceElement : stackTrace) {
            sb.append("\tat " + traceElement).append(PlatformUtil.NEW_LINE);
        }
        Throwable cause = error.getCause();
        if (cause != null) {
            appendCause(sb, cause, "Caused by: ", stackTrace, duplicates);
        }
    }
    
    private static void appendCause(StringBuilder sb, Throwable cause, String prefix, 
            StackTraceElement[] causedStacktrace, Set<Throwable> duplicates) {
        if (duplicates.contains(cause)) {
            sb.append("\t[CIRCULAR REFERENCE:" + cause.getMessage() + "]").append(PlatformUtil.NEW_LINE);
        } else {
            duplicates.add(cause);
            StackTraceElement[] stacktrace = cause.getStackTrace() != null ? cause.getStackTrace() : new StackTraceElement[0];
            // Frames are compared from the bottom of both traces. For example, a 5-frame cause
            // whose last 3 frames match its wrapper's ends with m = 1, so it prints 2 frames and
            // "... 3 more".
            int m = stacktrace.length - 1;
            int n = causedStacktrace.length - 1;
            while (m >= 0 && n >= 0 && stacktrace[m].equals(causedStacktrace[n])) {
                m--;
                n--;
            }
            int commonFrames = stacktrace.length - 1 - m;
            sb.append(prefix).append(cause.getMessage()).append(PlatformUtil.NEW_LINE);
            for (int i = 0; i <= m; i++) {
                sb.append("\tat " + stacktrace[i]).append(PlatformUtil.NEW_LINE);
            }
            if (commonFrames != 0) {
                sb.append("\t... " + commonFrames + " more").append(PlatformUtil.NEW_LINE);
            }
            cause = cause.getCause();
            if (cause != null) {
                // Each cause is compared with the trace of its direct wrapper, and the shared set
                // stops loops in the chain.
                appendCause(sb, cause, "Caused by: ", stacktrace, duplicates);
            }
        }
        
    }
}
