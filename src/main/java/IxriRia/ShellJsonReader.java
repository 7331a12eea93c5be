package IxriRia;

/**
 * Reads the JSON that the mongo shell takes, and writes it as BSON: keys quoted or not, strings
 * in single or double quotes, numbers, true, false, null, documents and arrays. A whole number
 * becomes an int32, or an int64 when it is too large; other numbers become doubles.
 */
final class ShellJsonReader {
	private final String text;
	private int pos;

	private ShellJsonReader(String text) {
		this.text = text;
	}

	/** Writes the document that the text holds, as the value of the element just started. */
	static void writeDocument(String text, BsonWriter out) throws QueryException {
		ShellJsonReader reader = new ShellJsonReader(text);
		reader.skipSpace();
		// The top level must be a document; a bare array or value is an error.
		reader.expect('{');
		reader.readContainer(out, '}');
		reader.skipSpace();
		// Anything but whitespace after the closing brace is an error.
		if (reader.pos < text.length()) {
			throw reader.error();
		}
	}

	private void readContainer(BsonWriter out, char close) throws QueryException {
		out.startDocument();
		int index = 0;
		skipSpace();
		// peek throws at the end of the text, so an unclosed container fails here.
		while (peek() != close) {
			String name;
			if (close == '}') {
				name = peek() == '"' || peek() == '\'' ? readString() : readWord();
				skipSpace();
				expect(':');
			} else {
				// A BSON array is a document whose keys are "0", "1", "2" and so on.
				name = Integer.toString(index++);
			}
			readElement(name, out);
			skipSpace();
			// After a comma the loop checks for the close again, so a trailing comma, as in
			// {a:1,}, is accepted.
			if (peek() == ',') {
				pos++;
				skipSpace();
			} else if (peek() != close) {
				throw error();
			}
		}
		// Consumes the closing character.
		pos++;
		out.endDocument();
	}

	private void readElement(String name, BsonWriter out) throws QueryException {
		skipSpace();
		char c = peek();
		if (c == '{' || c == '[') {
			pos++;
			// BSON element types: 3 is a document, 4 an array, 2 a string, 8 a boolean, 10 null,
			// 16 int32, 18 int64, 1 a double.
			out.startElement(name, c == '{' ? 3 : 4);
			readContainer(out, c == '{' ? '}' : ']');
		} else if (c == '"' || c == '\'') {
			out.startElement(name, 2);
			out.value(readString());
		} else {
			String word = readWord();
			if (word.equals("true") || word.equals("false")) {
				out.startElement(name, 8);
				out.value(Boolean.valueOf(word));
			} else if (word.equals("null")) {
				out.startElement(name, 10);
			} else {
				try {
					long number = Long.parseLong(word);
					// The cast round-trips only inside int range: 2147483647 becomes an int32 and
					// 2147483648 an int64.
					if (number == (int) number) {
						out.startElement(name, 16);
						out.value(Integer.valueOf((int) number));
					} else {
						out.startElement(name, 18);
						out.value(Long.valueOf(number));
					}
				} catch (NumberFormatException e) {
					try {
						Double.parseDouble(word);
					} catch (NumberFormatException notNumber) {
						throw error();
					}
					out.startElement(name, 1);
					out.value(word);
				}
			}
		}
		out.endElement();
	}

	/** A quoted string; a backslash takes the next character as it is, or n, t, r, b, f, uXXXX. */
	private String readString() throws QueryException {
		char quote = text.charAt(pos++);
		StringBuilder value = new StringBuilder();
		while (peek() != quote) {
			char c = text.charAt(pos++);
			if (c == '\\') {
				c = peek();
				pos++;
				// n, t, r, b and f become control characters. Any other escaped character is kept
				// as it is, so \' gives '.
				int special = "ntrbf".indexOf(c);
				if (special >= 0) {
					c = "\n\t\r\b\f".charAt(special);
				} else if (c == 'u' && pos + 4 <= text.length()) {
					try {
						c = (char) Integer.parseInt(text.substring(pos, pos + 4), 16);
					} catch (NumberFormatException e) {
						throw error();
					}
					pos += 4;
				}
			}
			value.append(c);
		}
		pos++;
		return value.toString();
	}

	/** An unquoted key or value: the characters up to the next separator. */
	private String readWord() throws QueryException {
		int start = pos;
		// Quotes are not separators, so an unquoted word may contain them; $gt is a word.
		while (pos < text.length() && ",:{}[] \t\r\n".indexOf(text.charAt(pos)) < 0) {
			pos++;
		}
		if (start == pos) {
			throw error();
		}
		return text.substring(start, pos);
	}

	private char peek() throws QueryException {
		if (pos >= text.length()) {
			throw error();
		}
		return text.charAt(pos);
	}

	private void expect(char c) throws QueryException {
		if (peek() != c) {
			throw error();
		}
		pos++;
	}

	private void skipSpace() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
			pos++;
		}
	}

	private QueryException error() {
		// The message holds the whole text and the offset where reading stopped.
		return new QueryException("ShellJsonReader", "The argument '" + text + "' is not valid JSON at position " + pos + ".");
	}
}
