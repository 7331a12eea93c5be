package IxriRia;

import java.sql.Types;

/** The precision, scale and display length that a JDBC type has. */
final class TypeUtils {
	private TypeUtils() {
	}

	static int precisionOf(int type) {
		switch (type) {
		case Types.INTEGER:
			return 10;
		case Types.BIGINT:
			return 19;
		case Types.DOUBLE:
			return 15;
		case Types.DECIMAL:
			return 38;
		default:
			return 0;
		}
	}

	static int scaleOf(int type) {
		// Only DECIMAL has a scale: 16 of its 38 digits.
		return type == Types.DECIMAL ? 16 : 0;
	}

	static int lengthOf(int type, int precision) {
		// The type is not read; any precision of 0 or below gives length 2000.
		return precision > 0 ? precision : 2000;
	}
}
