package IxriRia;

import java.math.BigDecimal;
import java.util.Date;

/** One value of the SQL engine: its kind and the Java object that holds it (null for NULL). */
class Value {
	private static final Value NULL = new Value(ValueType.NULL, null);

	protected ValueType type;
	protected Object value;

	public Value(ValueType type, Object value) {
		// A null value always gets type NULL, whatever type is passed.
		this.type = value == null ? ValueType.NULL : type;
		this.value = value;
	}

	/** A value of the kind that the java.sql.Types code names; the type name is not kept. */
	public Value(int sqlType, Object value, String typeName) {
		// A Types code with no matching kind becomes STRING through ValueType.of.
		this(ValueType.of(sqlType), value);
	}

	public static Value nullValue() {
		return NULL;
	}

	/** The value of a row's field, its kind taken from its Java class. */
	public static Value of(Object o) {
		if (o == null) {
			return NULL;
		} else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
			// Short and Byte widen to Integer. Float widens to Double, so 0.1f becomes
			// 0.10000000149011612.
			return new Value(ValueType.INTEGER, ((Number) o).intValue());
		} else if (o instanceof Long) {
			return new Value(ValueType.LONG, o);
		} else if (o instanceof Double || o instanceof Float) {
			return new Value(ValueType.DOUBLE, ((Number) o).doubleValue());
		} else if (o instanceof BigDecimal) {
			return new Value(ValueType.DECIMAL, o);
		} else if (o instanceof Boolean) {
			return new Value(ValueType.BOOLEAN, o);
		} else if (o instanceof Date) {
			return new Value(ValueType.DATETIME, o);
		}
		// Any other class, such as Character or BigInteger, is kept only as its text.
		return new Value(ValueType.STRING, o.toString());
	}

	public ValueType getType() {
		return this.type;
	}

	public Object getObject() {
		return this.value;
	}

	public boolean isNull() {
		return getObject() == null;
	}

	/** The java.sql.Types code of the value's kind. */
	public int getTypeCode() {
		return this.type.sqlType;
	}

	/** Numbers by value, anything else by its text. */
	public int compareTo(Value other, ExecutionContext context) {
		// The context is not read.
		return Comparison.compare(getObject(), other.getObject());
	}

	public String getString(String dflt) {
		return getObject() == null ? dflt : getObject().toString();
	}

	public String asString(String dflt) {
		return getString(dflt);
	}

	public int asInt(int dflt) {
		if (this.value instanceof Number) {
			// Numbers truncate toward zero, so 2.9 gives 2; longs beyond the int range wrap.
			return ((Number) this.value).intValue();
		}
		try {
			// Text is trimmed first, so " 42 " gives 42, while "4.2" or empty text gives dflt.
			return this.value == null ? dflt : Integer.parseInt(this.value.toString().trim());
		} catch (NumberFormatException e) {
			return dflt;
		}
	}
}
