package IxriRia;

/** Adds extra fields to a command: a document under the tag holding each attribute as a string. */
final class MacroWriter {
	private MacroWriter() {
	}

	static void write(BsonWriter op, String tag, MacroAttribute[] attrs) {
		op.startElement(tag, 3);
		op.startDocument();
		// A null attrs still writes the tag, holding an empty document.
		for (int i = 0; attrs != null && i < attrs.length; i++) {
			op.startElement(attrs[i].name, 2);
			op.value(attrs[i].value);
			op.endElement();
		}
		op.endDocument();
		op.endElement();
	}
}
