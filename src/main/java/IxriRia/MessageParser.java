package IxriRia;

/**
 * The message parser of a MIME parser; it holds nothing yet.
 */
class MessageParser {

	MessageParser(Object dataSource, Object parent) {
	}
}
