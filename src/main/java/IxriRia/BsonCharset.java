package IxriRia;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** The charset of BSON text. */
class BsonCharset {
	/**
	 * BSON strings and cstrings are UTF-8, and BsonWriter encodes text with it.
	 */
	public static final Charset CHARSET = StandardCharsets.UTF_8;
}
