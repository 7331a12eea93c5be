package IxriRia;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/** A date and time of the SQL engine, in the proleptic Gregorian calendar. */
final class SqlDateTime {
	private final LocalDateTime value;

	SqlDateTime(int year, int month, int day, int hour, int minute, int second) {
		// Out-of-range fields, such as month 13, throw DateTimeException.
		this(LocalDateTime.of(year, month, day, hour, minute, second));
	}

	SqlDateTime(LocalDateTime value) {
		this.value = value;
	}

	/** Milliseconds since 1970-01-01 00:00:00. */
	long getTime() {
		// The local time is read as UTC, so no zone shifts it: 1970-01-01 00:00:01 gives 1000.
		return this.value.toInstant(ZoneOffset.UTC).toEpochMilli();
	}

	/** The whole units from other to this; unit 0 counts days. */
	long diff(SqlDateTime other, int unit) {
		// Only whole units count: 23:59:59 apart is 0 days. The result is negative when other is
		// later.
		return (unit == 0 ? ChronoUnit.DAYS : ChronoUnit.SECONDS).between(other.value, this.value);
	}

	@Override
	public String toString() {
		return this.value.format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
