package IxriRia;

/** The SQL text that a statement was parsed from. */
class SqlSource {
	final String text;

	SqlSource(String text) {
		this.text = text;
	}
}
