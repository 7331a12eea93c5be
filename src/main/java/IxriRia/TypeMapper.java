package IxriRia;

import java.sql.Types;

/** The sizes of a SQL type. */
final class TypeMapper {
	private TypeMapper() {
	}

	/**
	 * Size, precision and scale of the type: the given ones, else the type's own; an integer type
	 * has its digits and scale 0, any other type size 0 and scale -1 (none).
	 */
	static int[] getTypeSizes(SqlDialect dialect, int sqlType, Integer size, Integer precision, Integer scale,
			boolean unsigned) {
		// Digits are the decimal width of the type's largest value: TINYINT 3, SMALLINT 5, INTEGER
		// 10, BIGINT 19.
		int digits = sqlType == Types.TINYINT ? 3 : sqlType == Types.SMALLINT ? 5 : sqlType == Types.INTEGER ? 10
				: sqlType == Types.BIGINT ? 19 : 0;
		// For example, INTEGER with nothing given yields {10, 10, 0}, and VARCHAR yields {0, 0,
		// -1}.
		return new int[] { size != null ? size : digits, precision != null ? precision : digits,
				scale != null ? scale : digits > 0 ? 0 : -1 };
	}
}
