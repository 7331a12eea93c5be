/*
 * Builds SQL text from a SelectStatement. It writes SELECT, then DISTINCT when set, then the
 * select list's text. Next comes FROM with the table's dotted catalog and schema and its alias.
 * Each later clause follows in a fixed order, and only when the statement has it.
 */
package IxriRia;

/** Prints a SELECT of the SQL engine's tree back as SQL text. */
final class SqlFormatter {
	private FormatOptions options = FormatOptions.DEFAULT;

	static SqlFormatter create() {
		return new SqlFormatter();
	}

	void setOptions(FormatOptions options) {
		this.options = options;
	}

	String format(SelectStatement s) {
		StringBuilder sql = new StringBuilder("SELECT ").append(s.isDistinct() ? "DISTINCT " : "")
				.append(s.getSelectList().getText());
		TableName t = s.getTable();
		if (t != null) {
			sql.append(" FROM ").append(t.getCatalog() != null ? t.getCatalog() + "." : "")
					.append(t.getSchema() != null ? t.getSchema() + "." : "").append(t.getName())
					.append(t.getAlias() != null ? " AS " + t.getAlias() : "");
		}
		append(sql, " WHERE ", s.getWhere());
		// An empty GROUP BY or ORDER BY list is passed as null, so its keyword is left out.
		append(sql, " GROUP BY ", s.getGroupByItems().isEmpty() ? null : s.getGroupByItems().getText());
		append(sql, " HAVING ", s.having);
		append(sql, " ORDER BY ", s.getOrderBy().isEmpty() ? null : s.getOrderBy().getText());
		append(sql, " LIMIT ", s.getLimit());
		append(sql, " OFFSET ", s.getOffset());
		return sql.toString();
	}

	/**
	 * A null part prints nothing, so an absent WHERE, HAVING, LIMIT or OFFSET leaves no keyword
	 * behind; any other part is appended through its string form.
	 */
	private static void append(StringBuilder sql, String keyword, Object part) {
		if (part != null) {
			sql.append(keyword).append(part);
		}
	}
}
