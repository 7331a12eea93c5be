package IxriRia;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** Writes one BSON value as JSON. */
class JsonValueFormatter {
	/** The BSON type of an ObjectId. */
	public static final int OBJECT_ID_TYPE = 7;

	private final SimpleDateFormat dates;

	/** Binary and UUID values reach the formatter as text already, in binaryFormat and uuidFormat. */
	public JsonValueFormatter(String dateFormat, String binaryFormat, String uuidFormat) {
		dates = new SimpleDateFormat(dateFormat);
		// Dates are written in UTC, whatever the JVM's default zone. SimpleDateFormat keeps state,
		// so it must be used by one thread at a time.
		dates.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/** Appends the value: text quoted when quote is set, a date (type 9) in the date format. */
	public void append(StringBuilder out, int type, int subtype, Object value, boolean quote) {
		if (value == null) {
			out.append("null");
		} else if (type == 9) {
			// A type 9 value must be a Long of milliseconds since the epoch. The formatted date is
			// written quoted.
			out.append(PlatformUtil.toJsonString(dates.format(new Date((Long) value))));
		} else if (value instanceof String && quote) {
			out.append(PlatformUtil.toJsonString((String) value));
		} else {
			// Numbers, booleans and unquoted strings are written as their toString.
			out.append(value);
		}
	}

	/** An ObjectId's hex text written explicitly as ObjectId("..."); other values stay as they are. */
	public static Object convert(int type, String text, boolean explicit) {
		// For example, type 7 with explicit set writes the text t as ObjectId("t").
		return explicit && type == OBJECT_ID_TYPE && text != null ? "ObjectId(\"" + text + "\")" : text;
	}
}
