/*
 * Describes the columns of an in-memory result, given as a names array and a list of row arrays,
 * to JDBC callers. Column numbers are 1-based and become array indexes by subtracting one. A
 * column's SQL type comes from the `types` array when that array is set and its entry is nonzero.
 * Otherwise it is inferred from the first non-null value in that column, found by scanning the
 * rows. Most other column properties are fixed answers that do not depend on the column.
 */
package IxriRia;

import java.math.BigDecimal;
import java.sql.JDBCType;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

/**
 * The columns of a BaseResultSet. A column's type is that of its first value that is not null;
 * text when there is none.
 */
class BaseResultSetMetaData implements ResultSetMetaData {

	private final String[] columns;
	private final List<Object[]> rows;
	/**
	 * Set from outside the class and indexed from 0; a 0 entry means no known type, so
	 * getColumnType falls back to sampling.
	 */
	int[] types;

	BaseResultSetMetaData(String[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	/**
	 * Scans the rows on every call with no caching. With no rows, or only nulls in the column, it
	 * returns "", which makes the type VARCHAR, the class name java.lang.String and isSigned
	 * false.
	 */
	private Object sample(int column) {
		for (Object[] row : rows) {
			if (row[column - 1] != null) {
				return row[column - 1];
			}
		}
		return "";
	}

	@Override
	public int getColumnCount() throws SQLException {
		return columns.length;
	}

	@Override
	public String getColumnLabel(int column) throws SQLException {
		return columns[column - 1];
	}

	@Override
	public String getColumnName(int column) throws SQLException {
		return columns[column - 1];
	}

	@Override
	public int getColumnType(int column) throws SQLException {
		// Example: with types {4, 0}, column 1 returns 4 without scanning and column 2 is inferred
		// from its values.
		if (types != null && types[column - 1] != 0) {
			return types[column - 1];
		}
		Object value = sample(column);
		// The checks match exact boxed classes, so Short, Float or Byte values fall through to
		// VARCHAR. java.sql.Date and Timestamp extend java.util.Date and so map to TIMESTAMP.
		if (value instanceof Integer) {
			return Types.INTEGER;
		} else if (value instanceof Long) {
			return Types.BIGINT;
		} else if (value instanceof Double) {
			return Types.DOUBLE;
		} else if (value instanceof BigDecimal) {
			return Types.DECIMAL;
		} else if (value instanceof Boolean) {
			return Types.BOOLEAN;
		} else if (value instanceof java.util.Date) {
			return Types.TIMESTAMP;
		}
		return Types.VARCHAR;
	}

	@Override
	public String getColumnTypeName(int column) throws SQLException {
		// The name comes from the JDBCType constant for the resolved code, e.g. Types.INTEGER
		// gives "INTEGER"; a code with no JDBCType constant makes valueOf throw
		// IllegalArgumentException.
		return JDBCType.valueOf(getColumnType(column)).getName();
	}

	@Override
	public String getColumnClassName(int column) throws SQLException {
		// Uses the sampled value alone, so it ignores any entry in `types`.
		return sample(column).getClass().getName();
	}

	@Override
	public int getColumnDisplaySize(int column) throws SQLException {
		return 2000;
	}

	@Override
	public int getPrecision(int column) throws SQLException {
		return 0;
	}

	@Override
	public int getScale(int column) throws SQLException {
		return 0;
	}

	@Override
	public int isNullable(int column) throws SQLException {
		return columnNullable;
	}

	@Override
	public boolean isAutoIncrement(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isCaseSensitive(int column) throws SQLException {
		return true;
	}

	@Override
	public boolean isSearchable(int column) throws SQLException {
		return true;
	}

	@Override
	public boolean isCurrency(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isSigned(int column) throws SQLException {
		// True for any Number sample, BigDecimal included.
		return sample(column) instanceof Number;
	}

	@Override
	public String getSchemaName(int column) throws SQLException {
		return "";
	}

	@Override
	public String getTableName(int column) throws SQLException {
		return "";
	}

	@Override
	public String getCatalogName(int column) throws SQLException {
		return "";
	}

	@Override
	public boolean isReadOnly(int column) throws SQLException {
		return true;
	}

	@Override
	public boolean isWritable(int column) throws SQLException {
		return false;
	}

	@Override
	public boolean isDefinitelyWritable(int column) throws SQLException {
		return false;
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return BaseConnection.unwrap(this, iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}
}
