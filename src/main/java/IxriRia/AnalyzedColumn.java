package IxriRia;

/** A column found while sampling: how often each BSON type (by type code) was seen in it. */
class AnalyzedColumn {
	final String name;
	final boolean key;
	/** The dotted path of the value in a document; the name unless the name style changed it. */
	String path;
	boolean required;
	/**
	 * There is one counter per type code from 0 to 255, so any code read from one byte indexes it
	 * directly.
	 */
	final int[] typeCounts = new int[256];

	AnalyzedColumn(String name, boolean key) {
		this.name = name;
		this.key = key;
		this.path = name;
	}
}
