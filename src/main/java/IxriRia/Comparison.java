package IxriRia;

import java.math.BigDecimal;
import java.util.regex.Pattern;

/**
 * Two expressions compared: numbers by value, dates by their time, other values as text. A NULL
 * operand gives NULL, except for IS and IS NOT.
 */
class Comparison extends Condition {
	private final Expression left;
	private final ComparisonOperator operator;
	private final Expression right;

	Comparison(Expression left, ComparisonOperator operator, Expression right) {
		this.left = left;
		this.operator = operator;
		this.right = right;
	}

	public Expression getLeft() {
		return this.left;
	}

	public ComparisonOperator getOperator() {
		return this.operator;
	}

	public Expression getRight() {
		return this.right;
	}

	/** The name of the column on the left, or null. */
	public String getColumnName() {
		return this.left instanceof ColumnReference ? ((ColumnReference) this.left).getName() : null;
	}

	@Override
	public Value evaluate(ExecutionContext context) throws Exception {
		Object a = this.left.evaluate(context).getObject();
		if (this.operator == ComparisonOperator.IS || this.operator == ComparisonOperator.IS_NOT) {
			// IS and IS NOT test only whether the left is NULL; the right side is never evaluated.
			return of((a == null) == (this.operator == ComparisonOperator.IS));
		}
		if (this.operator == ComparisonOperator.IN || this.operator == ComparisonOperator.NOT_IN) {
			if (a == null) {
				return Value.nullValue();
			}
			boolean found = false;
			boolean unknown = false;
			// The right side must be a subquery or a value list; anything else throws
			// ClassCastException.
			for (Expression item : (this.right instanceof SubqueryExpression
					? ((SubqueryExpression) this.right).getValues(context) : (ValueList) this.right).getItems()) {
				Object b = item.evaluate(context).getObject();
				// Every item is evaluated, even after a match.
				found |= b != null && compare(a, b) == 0;
				unknown |= b == null;
			}
			// A match decides. Without one, a NULL item gives NULL, so 1 IN (2, NULL) and 1 NOT IN
			// (2, NULL) are both NULL.
			return !found && unknown ? Value.nullValue() : of(found == (this.operator == ComparisonOperator.IN));
		}
		Object b = this.right.evaluate(context).getObject();
		if (a == null || b == null) {
			return Value.nullValue();
		}
		switch (this.operator) {
		case EQUAL:
			return of(compare(a, b) == 0);
		case NOT_EQUAL:
			return of(compare(a, b) != 0);
		case BIGGER:
			return of(compare(a, b) > 0);
		case BIGGER_EQUAL:
			return of(compare(a, b) >= 0);
		case SMALLER:
			return of(compare(a, b) < 0);
		case SMALLER_EQUAL:
			return of(compare(a, b) <= 0);
		default:
			// LIKE, and every operator not listed above, matches the text of b as a LIKE pattern.
			return of(like(a.toString(), b.toString()));
		}
	}

	/**
	 * A date and a date, or a text of one, by their time; a number and a number, or a text of one,
	 * by value; anything else by its text.
	 */
	static int compare(Object a, Object b) {
		if (a instanceof java.util.Date || b instanceof java.util.Date) {
			SqlDateTime x = TypeConverter.toDateTime(a, null);
			SqlDateTime y = TypeConverter.toDateTime(b, null);
			if (x != null && y != null) {
				return Long.compare(x.getTime(), y.getTime());
			}
		}
		try {
			if (a instanceof Number || b instanceof Number) {
				// Compared by value, so 1.0 equals 1 and the text "10" is above 9.
				return new BigDecimal(a.toString()).compareTo(new BigDecimal(b.toString()));
			}
		} catch (NumberFormatException e) {
			// A text that is no number is compared as text.
		}
		// Char-code order puts "10" before "9" and "B" before "a".
		return a.toString().compareTo(b.toString());
	}

	/** SQL LIKE: % is any text, _ any one character. */
	static boolean like(String text, String pattern) {
		// The whole text must match, case-sensitively. DOTALL lets % and _ match line breaks, and
		// there is no escape character.
		return Pattern.compile(likePattern(pattern), Pattern.DOTALL).matcher(text).matches();
	}

	/** The LIKE pattern as a regular expression. */
	static String likePattern(String pattern) {
		StringBuilder regex = new StringBuilder();
		// Splits around each % and _, so "a%b_" gives a, %, b, _; literal parts are quoted.
		for (String part : pattern.split("(?<=[%_])|(?=[%_])")) {
			regex.append(part.equals("%") ? ".*" : part.equals("_") ? "." : Pattern.quote(part));
		}
		return regex.toString();
	}

	@Override
	public String toString() {
		return this.left + " " + this.operator.symbol + " " + this.right;
	}
}
