/*
 * Turns one statement's SQL text into the engine's tree in two passes. First tokenize cuts the
 * whole text into tokens. Then a recursive descent starting at parseStatement walks them, with pos
 * as the cursor. Expressions descend by precedence: OR, AND, NOT, one comparison, + - ||, * / %,
 * unary minus, then primary. Parameter markers are numbered from 1 as they are met and handed to a
 * ModifyQuery. split uses the tokenizer alone, so quotes are respected when cutting at semicolons.
 */
package IxriRia;

import java.util.ArrayList;

/**
 * Reads the SQL text of one statement into the engine's tree: SELECT, INSERT, UPSERT, UPDATE and
 * DELETE. Identifiers may be quoted [like this] or "like this"; strings are single-quoted.
 */
final class SqlParser {
	/**
	 * Token kinds, kept as the first int of each tokens entry. END is always the last token and no
	 * accept or identifier consumes it, so pos never runs past the list.
	 */
	private static final int WORD = 0, QUOTED = 1, STRING = 2, NUMBER = 3, SYMBOL = 4, END = 5;

	private final String sql;
	/**
	 * Each entry is {kind, start offset in sql}; the token's text sits at the same index in texts,
	 * and error reports use the offset.
	 */
	private final ArrayList<int[]> tokens = new ArrayList<int[]>();
	private final ArrayList<String> texts = new ArrayList<String>();
	/**
	 * Index of the current token; only accept, identifier and primary move it forward.
	 */
	private int pos;
	private SqlStatement statement;
	/** The parameter markers ? met so far, in order. */
	private final ItemList<ValueNode> markers = new ItemList<ValueNode>();

	private SqlParser(String sql) {
		this.sql = sql;
	}

	/**
	 * Parses one statement, after which only an optional ; may follow; any other trailing token
	 * throws a syntax error naming it.
	 */
	public static SqlParser parse(String sql) throws DriverException {
		SqlParser parser = new SqlParser(sql);
		parser.tokenize();
		parser.statement = parser.parseStatement();
		// Only a ModifyQuery gets the markers on its tree; for other statements they stay
		// reachable through getParameterMarkers.
		if (parser.statement instanceof ModifyQuery) {
			((ModifyQuery) parser.statement).parameterMarkers = parser.markers;
		}
		parser.accept(";");
		if (parser.kind() != END) {
			throw parser.error("the end of the statement");
		}
		return parser;
	}

	public SqlStatement getStatement() {
		return this.statement;
	}

	public ItemList<ValueNode> getParameterMarkers() {
		return this.markers;
	}

	/** The texts of the ;-separated statements of sql (a ; inside quotes is text). */
	static java.util.List<String> split(String sql) throws DriverException {
		SqlParser parser = new SqlParser(sql);
		parser.tokenize();
		java.util.List<String> texts = new ArrayList<String>();
		int start = 0;
		for (int i = 0; i < parser.tokens.size(); i++) {
			int[] token = parser.tokens.get(i);
			if (token[0] == END || token[0] == SYMBOL && parser.texts.get(i).equals(";")) {
				if (!sql.substring(start, token[1]).trim().isEmpty()) {
					texts.add(sql.substring(start, token[1]));
				}
				// Skips the ; itself; after END the loop is over, so the value past the text is
				// never read.
				start = token[1] + 1;
			}
		}
		return texts;
	}

	/**
	 * A word starts with a letter, _, @ or $ and may go on with letters, digits and _@$#. A number
	 * is a run of digits and dots, and may start with a dot that a digit follows.
	 */
	private void tokenize() throws DriverException {
		int i = 0;
		int n = sql.length();
		while (i < n) {
			char c = sql.charAt(i);
			int start = i;
			if (Character.isWhitespace(c)) {
				i++;
				continue;
			}
			if (Character.isLetter(c) || c == '_' || c == '@' || c == '$') {
				while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || "_@$#".indexOf(sql.charAt(i)) >= 0)) {
					i++;
				}
				add(WORD, start, sql.substring(start, i));
			} else if (Character.isDigit(c) || (c == '.' && i + 1 < n && Character.isDigit(sql.charAt(i + 1)))) {
				while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) {
					i++;
				}
				add(NUMBER, start, sql.substring(start, i));
			} else if (c == '\'' || c == '"' || c == '[') {
				char close = c == '[' ? ']' : c;
				StringBuilder text = new StringBuilder();
				for (i++;; i++) {
					if (i >= n) {
						throw new DriverException("SqlParser", "Unclosed quotation at position " + start + ".");
					}
					if (sql.charAt(i) == close) {
						// A doubled closing character stands for one. Example: 'it''s' gives it's,
						// and [a]]b] gives a]b.
						if (i + 1 < n && sql.charAt(i + 1) == close) {
							i++;
						} else {
							break;
						}
					}
					text.append(sql.charAt(i));
				}
				// Steps over the closing character, which the loop stopped on.
				i++;
				add(c == '\'' ? STRING : QUOTED, start, text.toString());
			} else {
				// Two-character operators are kept whole, so >= is one token and never > then =;
				// any other character is a one-character symbol.
				String two = i + 1 < n ? sql.substring(i, i + 2) : "";
				if (two.equals("<>") || two.equals("!=") || two.equals("<=") || two.equals(">=") || two.equals("||")) {
					i += 2;
				} else {
					i++;
				}
				add(SYMBOL, start, sql.substring(start, i));
			}
		}
		// END sits at offset n, so error messages and split can use the text's length as its
		// position.
		add(END, n, "");
	}

	private void add(int kind, int start, String text) {
		tokens.add(new int[] { kind, start });
		texts.add(text);
	}

	private int kind() {
		return tokens.get(pos)[0];
	}

	private String text() {
		return texts.get(pos);
	}

	/** True when the current token is the keyword or symbol (any case). */
	private boolean is(String word) {
		return (kind() == WORD || kind() == SYMBOL) && text().equalsIgnoreCase(word);
	}

	private boolean accept(String word) {
		if (is(word)) {
			pos++;
			return true;
		}
		return false;
	}

	private void expect(String word) throws DriverException {
		if (!accept(word)) {
			throw error("'" + word + "'");
		}
	}

	/**
	 * Reports the current token's start offset and text, or "the end of the statement" when the
	 * current token is END.
	 */
	private DriverException error(String expected) {
		String found = kind() == END ? "the end of the statement" : "'" + text() + "'";
		return new DriverException("SqlParser", "Syntax error at position " + tokens.get(pos)[1] + ": " + expected
				+ " expected, but " + found + " found.");
	}

	/**
	 * Words that cannot stand as a bare name. An alias check meeting one of them, as in FROM t
	 * WHERE ..., stops instead of taking WHERE as the alias.
	 */
	private static final String[] RESERVED = { "FROM", "WHERE", "GROUP", "HAVING", "ORDER", "LIMIT", "OFFSET",
			"UNION", "JOIN", "ON", "INNER", "LEFT", "RIGHT", "CROSS", "AND", "OR", "NOT", "AS", "SELECT", "VALUES",
			"SET", "ASC", "DESC", "BY", "OUTER", "APPLY", "WITH" };

	private boolean isReserved() {
		for (String word : RESERVED) {
			if (kind() == WORD && text().equalsIgnoreCase(word)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * A quoted identifier may be any word, reserved ones included; a bare word must not be
	 * reserved.
	 */
	private String identifier() throws DriverException {
		if (kind() == QUOTED || (kind() == WORD && !isReserved())) {
			return texts.get(pos++);
		}
		throw error("a name");
	}

	private SqlStatement parseStatement() throws DriverException {
		// RECURSIVE is accepted and dropped. The WITH list is set on the main query that follows
		// it.
		if (accept("WITH")) {
			accept("RECURSIVE");
			ItemList<CteDefinition> ctes = new ItemList<CteDefinition>();
			do {
				String name = identifier();
				expect("AS");
				expect("(");
				ctes.add(new CteDefinition(name, query()));
				expect(")");
			} while (accept(","));
			SelectStatement query = query();
			query.setCtes(ctes);
			return query;
		} else if (is("SELECT")) {
			return query();
		} else if (accept("INSERT")) {
			// INSERT and UPSERT share one syntax and differ only in the node built.
			return parseInsert(new InsertStatement(null));
		} else if (accept("UPSERT")) {
			return parseInsert(new UpsertStatement(null));
		} else if (accept("UPDATE")) {
			UpdateStatement update = new UpdateStatement(null);
			update.table = tableName();
			expect("SET");
			do {
				String column = identifier();
				expect("=");
				update.values.add(assign(column, expression()));
			} while (accept(","));
			// The WHERE is left null when absent, and getCriteria then yields no conditions.
			update.where = accept("WHERE") ? expression() : null;
			return update;
		} else if (accept("DELETE")) {
			DeleteStatement delete = new DeleteStatement();
			expect("FROM");
			delete.table = tableName();
			delete.where = accept("WHERE") ? expression() : null;
			return delete;
		}
		throw error("SELECT, INSERT, UPSERT, UPDATE or DELETE");
	}

	/** SELECT ... [UNION [ALL] SELECT ...]... */
	private SelectStatement query() throws DriverException {
		expect("SELECT");
		SelectStatement query = parseSelect();
		while (accept("UNION")) {
			UnionStatement union = new UnionStatement(query, accept("ALL"));
			expect("SELECT");
			union.setRight(parseSelect());
			query = union;
		}
		if (query instanceof UnionStatement) {
			// ORDER BY, LIMIT and OFFSET after the last SELECT are the union's.
			SelectStatement last = ((UnionStatement) query).getRight();
			((UnionStatement) query).setOrderBy(last.orderBy);
			((UnionStatement) query).setLimit(last.limit);
			((UnionStatement) query).setOffset(last.offset);
			// Once moved to the union, these are cleared, so the last SELECT keeps no ORDER BY,
			// LIMIT or OFFSET of its own.
			last.orderBy.clear();
			last.limit = last.offset = null;
		}
		return query;
	}

	/** A table of a FROM: [catalog.][schema.]name or (query), with its alias. */
	private TableName fromItem() throws DriverException {
		TableName table;
		if (accept("(")) {
			SelectStatement subquery = query();
			expect(")");
			accept("AS");
			String alias = identifier();
			table = new TableName(null, null, alias, alias, subquery, null, null, null, null, null);
		} else {
			table = tableName();
			if (kind() == QUOTED || (kind() == WORD && !isReserved()) || accept("AS")) {
				table.alias = identifier();
			}
		}
		return table;
	}

	/**
	 * Clauses are read in a fixed order, and FROM is required. A * stands only as a whole item.
	 */
	private SelectStatement parseSelect() throws DriverException {
		SelectStatement select = new SelectStatement();
		select.distinct = accept("DISTINCT");
		do {
			if (accept("*")) {
				select.items.add(new SelectItem(new AllColumnsExpression(), null));
				continue;
			}
			Expression e = expression();
			String alias = null;
			if (accept("AS") || kind() == QUOTED || (kind() == WORD && !isReserved())) {
				alias = identifier();
			}
			// A function call also carries its alias as its label.
			if (e instanceof FunctionCall) {
				((FunctionCall) e).label = alias;
			}
			select.items.add(new SelectItem(e, alias));
		} while (accept(","));
		expect("FROM");
		select.table = fromItem();
		// Comma-separated tables are chained through next, and each one becomes both group and
		// last. Each join hangs on last, and the joined table becomes the new last. Example: FROM
		// a, b JOIN c ON x gives a.next = b and b.join = c.
		TableName group = select.table;
		TableName last = group;
		TableFunction applied = null;
		for (;;) {
			if (accept(",")) {
				group = group.next = last = fromItem();
			} else if (accept("CROSS")) {
				if (accept("APPLY")) {
					Expression call = primary();
					if (!(call instanceof FunctionCall)) {
						throw error("a table-valued function");
					}
					accept("AS");
					TableFunction function = new TableFunction((FunctionCall) call, identifier());
					// CROSS APPLY functions go on the first FROM table's apply and chain through
					// next, wherever the commas fall.
					if (applied == null) {
						select.table.apply = function;
					} else {
						applied.next = function;
					}
					applied = function;
				} else {
					expect("JOIN");
					last = (last.join = new JoinItem(JoinItem.JoinType.CROSS, fromItem(), null, null, null)).getTable();
				}
			} else if (is("JOIN") || is("INNER") || is("LEFT")) {
				// JOIN, INNER JOIN, LEFT JOIN and LEFT OUTER JOIN all need ON. Only LEFT makes a
				// LEFT join; the rest are INNER.
				JoinItem.JoinType type = accept("LEFT") ? JoinItem.JoinType.LEFT : JoinItem.JoinType.INNER;
				accept("INNER");
				accept("OUTER");
				expect("JOIN");
				TableName table = fromItem();
				expect("ON");
				last = (last.join = new JoinItem(type, table, expression(), null, null)).getTable();
			} else {
				break;
			}
		}
		if (accept("WHERE")) {
			select.where = expression();
		}
		if (accept("GROUP")) {
			expect("BY");
			do {
				select.groupBy.add(expression());
			} while (accept(","));
		}
		if (accept("HAVING")) {
			select.having = expression();
		}
		if (accept("ORDER")) {
			expect("BY");
			do {
				Expression e = expression();
				// DESC marks descending; otherwise an ASC is optional and changes nothing.
				boolean descending = accept("DESC");
				if (!descending) {
					accept("ASC");
				}
				select.orderBy.add(new OrderItem(e, descending));
			} while (accept(","));
		}
		// LIMIT and OFFSET take a primary, such as a number, a ? or a parenthesised expression.
		// OFFSET is read only right after LIMIT.
		if (accept("LIMIT")) {
			select.limit = primary();
			if (accept("OFFSET")) {
				select.offset = primary();
			}
		}
		return select;
	}

	/**
	 * Values of all rows go into one list in order, each paired with the column at the same place.
	 * A row may have fewer values than columns, but one with more throws, expecting ')'.
	 */
	private InsertStatement parseInsert(InsertStatement insert) throws DriverException {
		expect("INTO");
		insert.table = tableName();
		expect("(");
		ArrayList<String> columns = new ArrayList<String>();
		do {
			columns.add(identifier());
		} while (accept(","));
		expect(")");
		expect("VALUES");
		do {
			expect("(");
			int i = 0;
			do {
				if (i == columns.size()) {
					throw error("')'");
				}
				insert.values.add(assign(columns.get(i++), expression()));
			} while (accept(","));
			expect(")");
		} while (accept(","));
		return insert;
	}

	/** column = value; a parameter marker is the value node itself. */
	private static ValueAssignment assign(String column, Expression value) {
		return new ValueAssignment(new ColumnReference(null, column), column,
				value instanceof ValueNode ? (ValueNode) value : new ValueNode(value));
	}

	/** [catalog.][schema.]name */
	private TableName tableName() throws DriverException {
		ArrayList<String> parts = new ArrayList<String>();
		do {
			parts.add(identifier());
		} while (accept("."));
		int n = parts.size();
		return new TableName(n > 2 ? parts.get(n - 3) : null, n > 1 ? parts.get(n - 2) : null, parts.get(n - 1));
	}

	/**
	 * OR binds loosest and groups to the left: a OR b OR c is (a OR b) OR c.
	 */
	private Expression expression() throws DriverException {
		Expression left = conjunction();
		while (accept("OR")) {
			left = new LogicalCondition(left, LogicalOperator.Or, conjunction());
		}
		return left;
	}

	private Expression conjunction() throws DriverException {
		Expression left = negation();
		while (accept("AND")) {
			left = new LogicalCondition(left, LogicalOperator.And, negation());
		}
		return left;
	}

	/**
	 * NOT binds looser than a comparison, so NOT a = b is NOT (a = b).
	 */
	private Expression negation() throws DriverException {
		return accept("NOT") ? new NotCondition(negation()) : predicate();
	}

	private Expression predicate() throws DriverException {
		Expression left = additive();
		// Both <> and != give NOT_EQUAL. At most one comparison is read, so a = b = c stops after
		// a = b.
		String[] symbols = { "=", "<>", "!=", ">", ">=", "<", "<=" };
		ComparisonOperator[] operators = { ComparisonOperator.EQUAL, ComparisonOperator.NOT_EQUAL,
				ComparisonOperator.NOT_EQUAL, ComparisonOperator.BIGGER, ComparisonOperator.BIGGER_EQUAL,
				ComparisonOperator.SMALLER, ComparisonOperator.SMALLER_EQUAL };
		for (int i = 0; i < symbols.length; i++) {
			if (accept(symbols[i])) {
				return new Comparison(left, operators[i], additive());
			}
		}
		// IS [NOT] NULL becomes a comparison with a null literal.
		if (accept("IS")) {
			boolean not = accept("NOT");
			expect("NULL");
			return new Comparison(left, not ? ComparisonOperator.IS_NOT : ComparisonOperator.IS,
					new Literal(Value.nullValue()));
		}
		// This is the infix NOT of NOT LIKE, NOT IN and NOT BETWEEN. A NOT that none of them
		// follows throws.
		boolean not = accept("NOT");
		if (accept("LIKE")) {
			Expression like = new Comparison(left, ComparisonOperator.LIKE, additive());
			return not ? new NotCondition(like) : like;
		} else if (accept("IN")) {
			expect("(");
			if (is("SELECT")) {
				SelectStatement subquery = query();
				expect(")");
				return new Comparison(left, not ? ComparisonOperator.NOT_IN : ComparisonOperator.IN,
						new SubqueryExpression(subquery));
			}
			ArrayList<Expression> items = new ArrayList<Expression>();
			do {
				items.add(expression());
			} while (accept(","));
			expect(")");
			return new Comparison(left, not ? ComparisonOperator.NOT_IN : ComparisonOperator.IN,
					new ValueList(items.toArray(new Expression[0])));
		} else if (accept("BETWEEN")) {
			// The bounds are read as additive, so the AND between them is not taken as a logical
			// AND. The result is left >= low AND left <= high, with left shared by both
			// comparisons.
			Expression low = additive();
			expect("AND");
			Expression between = new LogicalCondition(new Comparison(left, ComparisonOperator.BIGGER_EQUAL, low),
					LogicalOperator.And, new Comparison(left, ComparisonOperator.SMALLER_EQUAL, additive()));
			return not ? new NotCondition(between) : between;
		} else if (not) {
			throw error("LIKE, IN or BETWEEN");
		}
		return left;
	}

	/**
	 * || is concatenation here, at the same level as + and -.
	 */
	private Expression additive() throws DriverException {
		Expression left = multiplicative();
		for (;;) {
			if (accept("+")) {
				left = new BinaryExpression(MathOperator.PLUS, left, multiplicative());
			} else if (accept("-")) {
				left = new BinaryExpression(MathOperator.MINUS, left, multiplicative());
			} else if (accept("||")) {
				left = new BinaryExpression(MathOperator.CONCAT, left, multiplicative());
			} else {
				return left;
			}
		}
	}

	private Expression multiplicative() throws DriverException {
		Expression left = unary();
		for (;;) {
			if (accept("*")) {
				left = new BinaryExpression(MathOperator.MULTIPLY, left, unary());
			} else if (accept("/")) {
				left = new BinaryExpression(MathOperator.DIVIDE, left, unary());
			} else if (accept("%")) {
				left = new BinaryExpression(MathOperator.MODULUS, left, unary());
			} else {
				return left;
			}
		}
	}

	private Expression unary() throws DriverException {
		// A minus right before a number is folded into its text. So -2147483648 parses as one
		// long, fits in an int and becomes an INTEGER literal. Any other operand becomes 0 -
		// operand.
		if (accept("-")) {
			if (kind() == NUMBER) {
				texts.set(pos, "-" + text());
				return primary();
			}
			return new BinaryExpression(MathOperator.MINUS, new Literal(new Value(ValueType.INTEGER, 0)), unary());
		}
		return primary();
	}

	private Expression primary() throws DriverException {
		String t = text();
		if (kind() == NUMBER) {
			pos++;
			// A number with a dot is a DOUBLE; otherwise it is parsed as a long and narrowed to
			// INTEGER when it fits. Example: 3000000000 stays LONG.
			if (t.indexOf('.') >= 0) {
				return new Literal(new Value(ValueType.DOUBLE, Double.valueOf(t)));
			}
			long n = Long.parseLong(t);
			return new Literal(n == (int) n ? new Value(ValueType.INTEGER, (int) n) : new Value(ValueType.LONG, n));
		} else if (kind() == STRING) {
			pos++;
			return new Literal(new Value(ValueType.STRING, t));
		} else if (accept("NULL")) {
			return new Literal(Value.nullValue());
		} else if (accept("?")) {
			// Markers are numbered by position, so the first ? is 1 and the third is 3; the same
			// node is returned and kept in markers.
			markers.add(new ValueNode(markers.size() + 1));
			return markers.get(markers.size() - 1);
		} else if (accept("(")) {
			Expression e = expression();
			expect(")");
			return e;
		}
		boolean quoted = kind() == QUOTED;
		String name = identifier();
		// Only an unquoted name before ( is a function call, and its name is upper-cased. A quoted
		// name is always a column.
		if (!quoted && accept("(")) {
			ItemList<Expression> args = new ItemList<Expression>();
			boolean distinct = accept("DISTINCT");
			if (accept("*")) {
				args.add(new AllColumnsExpression());
			} else if (!is(")")) {
				do {
					args.add(expression());
				} while (accept(","));
			}
			expect(")");
			return new FunctionCall(name.toUpperCase(), args, distinct);
		}
		// Only one dot is taken here, giving table.column; a further dot is left for the caller.
		if (accept(".")) {
			return new ColumnReference(name, identifier());
		}
		return new ColumnReference(null, name);
	}
}
