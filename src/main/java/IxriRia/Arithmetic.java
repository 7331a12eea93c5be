package IxriRia;

import java.math.BigDecimal;
import java.math.MathContext;
import java.sql.Types;

/**
 * Sums and differences of the aggregates: DECIMAL when either side is one, else DOUBLE when
 * either side is one, else BIGINT.
 */
final class Arithmetic {
	/** The JDBC types the aggregates test values for. */
	enum DataTypes {
		TINYINT(Types.TINYINT), SMALLINT(Types.SMALLINT), INTEGER(Types.INTEGER), BIGINT(Types.BIGINT),
		REAL(Types.REAL), FLOAT(Types.FLOAT), DOUBLE(Types.DOUBLE);

		private final int code;

		DataTypes(int code) {
			this.code = code;
		}

		int getCode() {
			return this.code;
		}
	}

	private Arithmetic() {
	}

	static Value add(Value a, Value b, ExecutionContext context) {
		return combine(a, b, false);
	}

	static Value subtract(Value a, Value b, ExecutionContext context) {
		return combine(a, b, true);
	}

	/**
	 * Integer 2 + Double 0.5 gives 2.5; Long 3 - Integer 5 gives -2; BigDecimal 1.10 + Double 0.1
	 * gives 1.20.
	 */
	private static Value combine(Value a, Value b, boolean subtract) {
		Object x = a.getObject();
		Object y = b.getObject();
		if (x instanceof BigDecimal || y instanceof BigDecimal) {
			// Going through toString turns any Number on either side into an exact BigDecimal.
			// Neither value may be NULL here.
			BigDecimal p = new BigDecimal(x.toString());
			BigDecimal q = new BigDecimal(y.toString());
			return new DecimalValue(subtract ? p.subtract(q) : p.add(q));
		} else if (x instanceof Double || y instanceof Double || x instanceof Float || y instanceof Float) {
			double p = ((Number) x).doubleValue();
			double q = ((Number) y).doubleValue();
			return Value.of(subtract ? p - q : p + q);
		}
		// Long results wrap on overflow, as Java long arithmetic does.
		long p = ((Number) x).longValue();
		long q = ((Number) y).longValue();
		return Value.of(subtract ? p - q : p + q);
	}

	/** The value divided by n; NULL when n is 0. */
	static Value divide(Value a, long n) {
		// A NULL value also gives NULL, and it is tested before any cast below.
		if (n == 0 || a.isNull()) {
			return Value.nullValue();
		}
		if (a.getObject() instanceof BigDecimal) {
			// DECIMAL64 rounds to 16 significant digits, so 1 / 3 gives 0.3333333333333333 instead
			// of throwing on a quotient that never ends.
			return new DecimalValue(((BigDecimal) a.getObject()).divide(BigDecimal.valueOf(n), MathContext.DECIMAL64));
		}
		// Every other number divides as a double: 3 / 2 gives 1.5, not 1.
		return Value.of(((Number) a.getObject()).doubleValue() / n);
	}
}
