/*
 * Builds a ProviderException whose message is MessageFormat filling the format with args.
 */
package IxriRia;

import java.text.MessageFormat;

class ProviderErrors {
	public static ProviderException create(String source, String format, Object[] args) {
		return new ProviderException(source, MessageFormat.format(format, args));
	}
}
