package IxriRia;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/** The year of a date written yyyy-MM-dd (a time may follow). */
class YearFormatFunction implements StringFunction {
	@Override
	public String evaluate(String value, String[] args) throws FunctionException {
		try {
			// Only the first 10 characters are parsed, so a trailing time is ignored; args are not
			// read.
			return "" + LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value).getYear();
		} catch (DateTimeParseException e) {
			throw FunctionErrors.create("YEAR", "'{0}' is not a valid date.", new Object[] { value });
		}
	}
}
