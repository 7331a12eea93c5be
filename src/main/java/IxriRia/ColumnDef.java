package IxriRia;

/** A column of a system table: its place, name and size. */
class ColumnDef {
	final int ordinal;
	private final String name;
	final int size;

	ColumnDef(int ordinal, String name, int size) {
		this.ordinal = ordinal;
		this.name = name;
		this.size = size;
	}

	public String getName() {
		return name;
	}
}
