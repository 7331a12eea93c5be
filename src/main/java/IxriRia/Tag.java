package IxriRia;

/** A name and value that a replica-set member is tagged with. */
class Tag {
	public final String name;
	public final String value;

	/**
	 * Both parts are kept as given; nothing here refuses null or empty text.
	 */
	public Tag(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
