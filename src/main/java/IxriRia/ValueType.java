package IxriRia;

import java.sql.Types;

/** The kinds of value the SQL engine computes with, each with its java.sql.Types code. */
enum ValueType {
	NULL(Types.NULL), STRING(Types.VARCHAR), INTEGER(Types.INTEGER), LONG(Types.BIGINT), DOUBLE(Types.DOUBLE),
	DECIMAL(Types.DECIMAL), BOOLEAN(Types.BOOLEAN), DATETIME(Types.TIMESTAMP);

	final int sqlType;

	ValueType(int sqlType) {
		this.sqlType = sqlType;
	}

	static ValueType of(int sqlType) {
		// First match wins; each code appears only once.
		for (ValueType t : values()) {
			if (t.sqlType == sqlType) {
				return t;
			}
		}
		// Codes with no kind here, such as SMALLINT or CHAR, fall back to STRING.
		return STRING;
	}
}
