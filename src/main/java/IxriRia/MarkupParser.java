package IxriRia;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads script markup chunk by chunk: each chunk is tokenized as parse gets it (a tag cut at the
 * chunk's end waits for the next), elements become a ScriptNode tree with currentNode the open
 * one, and the handler hears of text, tags, comments, declarations and processing instructions.
 */
class MarkupParser {
	/**
	 * Matches name="value" or name='value'. An unquoted value does not match and is dropped.
	 */
	private static final Pattern ATTRIBUTE = Pattern.compile("([^\\s=/>]+)\\s*=\\s*(\"([^\"]*)\"|'([^']*)')");

	ScriptNode currentNode;
	/**
	 * Line and column are 1-based and move only over text already read.
	 */
	int lineNumber = 1;
	int columnNumber = 1;
	int lineOffset;
	int columnOffset;
	String baseUri;
	String scriptName;
	/** Prefixes known without a declaration in the script (TagNames.register). */
	final Map<String, String> prefixes = new HashMap<String, String>();
	private final MarkupHandler handler;
	private boolean strict;
	private int depth;
	/**
	 * The unread tail of the last chunk: a tag, comment or instruction not yet closed.
	 */
	private String pending = "";

	MarkupParser(MarkupHandler handler, Object owner) {
		this.handler = handler;
	}

	/** This parser writes no debug output. */
	void setDebug(boolean debug) {
	}

	/** Strict: an end tag that closes no open element is an error, not skipped. */
	void setStrict(boolean strict) {
		this.strict = strict;
	}

	void parse(String chunk) throws ScriptParseException {
		// Prepending pending lets a tag split across chunks be read whole.
		String buf = pending + chunk;
		int i = 0;
		while (i < buf.length()) {
			int end;
			if (buf.charAt(i) != '<') {
				// Text runs to the next '<' or to the buffer's end. Text at a chunk's end is
				// reported at once, so one run of text may arrive in several pieces.
				end = buf.indexOf('<', i) < 0 ? buf.length() : buf.indexOf('<', i);
				handler.onText(decode(buf.substring(i, end)));
			} else if ((end = tokenEnd(buf, i)) < 0) {
				// The token is incomplete, so it stays in pending until more input comes.
				break;
			} else {
				token(buf.substring(i, end));
			}
			// Positions advance only over what was read, so pending text is counted when it is
			// finally read.
			for (; i < end; i++) {
				columnNumber = buf.charAt(i) == '\n' ? 1 : columnNumber + 1;
				lineNumber += buf.charAt(i) == '\n' ? 1 : 0;
			}
		}
		pending = buf.substring(i);
	}

	/** Checks that the document ("/") is whole: every element closed, nothing left unread. */
	void closeTo(String name) throws ScriptParseException {
		// Requires that every element is closed, that some element was read, and that nothing but
		// whitespace is left unread.
		if (depth != 0 || currentNode == null || pending.trim().length() > 0) {
			throw new ScriptParseException("The RSBScript being parsed is not a well structured XML document.");
		}
	}

	private static int tokenEnd(String buf, int i) {
		// Quotes matter only for tags, so <a b="x>y"> ends at its last '>'. Comments end at "-->"
		// and processing instructions at "?>".
		String close = buf.startsWith("<!--", i) ? "-->" : buf.startsWith("<?", i) ? "?>" : ">";
		char quote = 0;
		for (int j = i + 1; j < buf.length(); j++) {
			char c = buf.charAt(j);
			if (quote != 0) {
				quote = c == quote ? 0 : quote;
			} else if (close.equals(">") && (c == '"' || c == '\'')) {
				quote = c;
			} else if (buf.startsWith(close, j)) {
				return j + close.length();
			}
		}
		return -1;
	}

	private void token(String t) throws ScriptParseException {
		if (t.startsWith("<!--")) {
			handler.onComment(t.substring(4, t.length() - 3));
		} else if (t.startsWith("<!")) {
			// Every other <! token, DOCTYPE included, goes to onDeclaration.
			handler.onDeclaration(t.substring(2, t.length() - 1));
		} else if (t.startsWith("<?")) {
			handler.onProcessingInstruction(t.substring(2, t.length() - 2));
		} else if (t.startsWith("</")) {
			endTag(t.substring(2, t.length() - 1).trim());
		} else {
			startTag(t);
		}
	}

	private void startTag(String t) throws ScriptParseException {
		boolean empty = t.endsWith("/>");
		String body = t.substring(1, t.length() - (empty ? 2 : 1));
		int n = 0;
		while (n < body.length() && !Character.isWhitespace(body.charAt(n))) {
			n++;
		}
		String qName = body.substring(0, n);
		Vector<TagAttribute> attributes = new Vector<TagAttribute>();
		Vector<TagAttribute> namespaces = new Vector<TagAttribute>();
		for (Matcher m = ATTRIBUTE.matcher(body.substring(n)); m.find();) {
			String value = decode(m.group(3) != null ? m.group(3) : m.group(4));
			if (m.group(1).equals("xmlns") || m.group(1).startsWith("xmlns:")) {
				// "xmlns" gives the prefix "", and "xmlns:p" gives "p".
				String prefix = m.group(1).length() > 5 ? m.group(1).substring(6) : "";
				namespaces.add(new TagAttribute(prefix, value));
				handler.onNamespace(prefix, value);
			} else {
				attributes.add(new TagAttribute(m.group(1), value));
			}
		}
		int colon = qName.indexOf(':');
		String prefix = colon < 0 ? "" : qName.substring(0, colon);
		// Resolved after this tag's own declarations are collected, so they apply to its own name.
		String uri = resolve(prefix, namespaces, currentNode);
		// With no colon, substring(0) makes the whole name the local name.
		ScriptNode node = new ScriptNode(currentNode, uri, qName, prefix, qName.substring(colon + 1), attributes,
				namespaces, -1, -1, this, lineNumber - lineOffset);
		handler.onStartTag(qName, node.localName, uri, empty);
		if (currentNode != null) {
			currentNode.addChild(node);
		}
		currentNode = node;
		depth++;
		if (empty) {
			endTag(qName);
		}
	}

	private void endTag(String qName) throws ScriptParseException {
		// An end tag must match the innermost open element. Otherwise it is skipped, unless strict
		// is set.
		if (depth == 0 || !currentNode.qName.equals(qName)) {
			if (strict) {
				throw new ScriptParseException("Unexpected end tag </" + qName + "> at line " + (lineNumber - lineOffset) + ".");
			}
			return;
		}
		handler.onEndTag(qName, currentNode.localName, currentNode.nsUri, true);
		depth--;
		// The root stays as currentNode after it closes, so closeTo can tell that a document was
		// read.
		if (currentNode.parent != null) {
			currentNode = currentNode.parent;
		}
	}

	/** The namespace of a prefix: declared on the element or an enclosing one, else registered. */
	private String resolve(String prefix, Vector<TagAttribute> declared, ScriptNode parent) {
		for (TagAttribute ns : declared) {
			if (ns.getName().equals(prefix)) {
				return ns.getValue();
			}
		}
		// Walks the enclosing elements' declarations, then falls back to registered prefixes. An
		// unknown prefix gives null.
		return parent != null ? resolve(prefix, parent.namespaces, parent.parent) : prefixes.get(prefix);
	}

	private static String decode(String text) {
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<".
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
				.replace("&amp;", "&");
	}
}
