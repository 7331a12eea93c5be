package IxriRia;

/** A SHOW statement, as StatementInfo classes it (4: columns, 33: tables); the parser does not make one. */
class ShowStatement extends SqlStatement {
	/**
	 * 0 unless set; 4 lists columns and 33 lists tables.
	 */
	int showType;

	public int getShowType() {
		return this.showType;
	}
}
