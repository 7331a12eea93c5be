package IxriRia;

/** A column of a result: its label and its java.sql.Types code. */
class CoreColumn {
	final String name;
	/**
	 * A java.sql.Types constant, such as Types.VARCHAR (12).
	 */
	private final int dataType;

	CoreColumn(String name, int dataType) {
		this.name = name;
		this.dataType = dataType;
	}

	public int getDataType() {
		return this.dataType;
	}
}
