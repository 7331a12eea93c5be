package IxriRia;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** A local date and time; months are counted from 1. */
class DateTimeValue {
	private final LocalDateTime value;

	private DateTimeValue(LocalDateTime value) {
		this.value = value;
	}

	/** The current date and time. */
	DateTimeValue() {
		this(LocalDateTime.now());
	}

	public static DateTimeValue now() {
		return new DateTimeValue(LocalDateTime.now());
	}

	/** The default value: the current date and time. */
	public static DateTimeValue getDefault() {
		return now();
	}

	public int getYear() {
		return value.getYear();
	}

	public int getMonth() {
		return value.getMonthValue();
	}

	public int getDay() {
		return value.getDayOfMonth();
	}

	/** Formats with a DateTimeFormatter pattern in which fff stands for the milliseconds. */
	public String format(String pattern) {
		// Each fff becomes SSS, so "HH:mm:ss.fff" gives e.g. "12:30:05.250". A lone f or ff stays
		// and makes ofPattern throw.
		return value.format(DateTimeFormatter.ofPattern(pattern.replace("fff", "SSS")));
	}
}
