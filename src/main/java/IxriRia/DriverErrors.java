package IxriRia;

import java.text.MessageFormat;

class DriverErrors {
	public static DriverException create(String source, String pattern, Object[] args) {
		return new DriverException(source, MessageFormat.format(pattern, args));
	}
}
