package IxriRia;

/**
 * One part of a MIME message: where it starts, where its body starts, and its length.
 */
class MimePart {
	int startOffset;
	int bodyOffset;
	int length;

	/**
	 * Both arguments are ignored, and the three fields stay zero until set.
	 */
	MimePart(boolean nested, MimeParser owner) {
	}
}
