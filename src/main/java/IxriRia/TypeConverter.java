package IxriRia;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/** Converts the values that functions take into the Java types they compute with. */
final class TypeConverter {
	/**
	 * The seconds are optional, so text with or without :ss parses; a T between date and time does
	 * not.
	 */
	private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm[:ss]");

	private TypeConverter() {
	}

	/** The value's text; dflt for null. */
	static String toText(Object value, String dflt) {
		return value == null ? dflt : value.toString();
	}

	/** A date, or a text written yyyy-MM-dd[ HH:mm[:ss]]; dflt for null or other text. */
	static SqlDateTime toDateTime(Object value, SqlDateTime dflt) {
		if (value instanceof SqlDateTime) {
			return (SqlDateTime) value;
		} else if (value instanceof Date) {
			// A java.util.Date is read as an instant and turned into UTC wall time, not the JVM's
			// default zone.
			return new SqlDateTime(LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(((Date) value).getTime()), ZoneOffset.UTC));
		} else if (value == null) {
			return dflt;
		}
		// Trimmed first, so surrounding spaces do not affect the length test below.
		String text = value.toString().trim();
		try {
			// Over 10 characters means a time follows the 10-character date; otherwise the date
			// alone is taken at midnight.
			return new SqlDateTime(text.length() > 10 ? LocalDateTime.parse(text, DATE_TIME)
					: LocalDate.parse(text).atStartOfDay());
		} catch (DateTimeParseException e) {
			return dflt;
		}
	}
}
