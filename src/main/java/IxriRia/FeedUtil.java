package IxriRia;

/** A feed's request body and settings key. */
final class FeedUtil {
	/** The record's text form. */
	static String toRequestBody(Record record) {
		return record.toString();
	}

	/** Settings are kept by the feed's URL. */
	static String toFeedKey(String url) {
		// The URL as given, so two spellings of one URL are two keys.
		return url;
	}
}
