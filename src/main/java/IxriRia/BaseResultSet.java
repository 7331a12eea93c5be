/*
 * Serves rows already held in memory, one Object array per row with one slot per named column,
 * through JDBC's ResultSet and through ResultCursor. A single row index starts before the first
 * row; next steps it forward by one and moveTo sets it to any index. Each value read goes through
 * value, which checks that the set is open, that the index is on a row and that the 1-based column
 * exists, and records wasNull. Typed getters convert loosely: numbers through number, booleans
 * from numbers or text, strings through toString. The package-visible types array is assigned
 * after construction and handed on to metadata and column descriptors. Scrolling, updates,
 * streams, LOBs and every date or time getter except getTimestamp throw what
 * BaseConnection.notSupported returns.
 */
package IxriRia;

import static IxriRia.BaseConnection.notSupported;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * A forward-only java.sql.ResultSet over rows held in memory; as a ResultCursor it is one result of
 * a MultipleResultSet.
 */
class BaseResultSet implements ResultSet, ResultCursor {

	/**
	 * Column names in order; position i here is JDBC column i + 1 and index i in getColumns and
	 * getValue.
	 */
	private final String[] columns;
	/**
	 * Slot i of each array holds column i + 1's value for that row; the list's size is read on
	 * every call, so it is the row count at that moment.
	 */
	private final List<Object[]> rows;
	/**
	 * Zero-based index of the current row: -1 before the first next, rows.size() or more once next
	 * has passed the end, and any int after moveTo.
	 */
	private int row = -1;
	/**
	 * Set by every read that passes value's checks and left alone by next, so it describes the
	 * last column read, as JDBC's wasNull requires.
	 */
	private boolean wasNull;
	/**
	 * Goes one way: once close sets it, next, moveTo and every value read throw; the other methods
	 * still answer.
	 */
	private boolean closed;
	/** The JDBC type of each column that the query knows; 0, or no array, where the values tell. */
	int[] types;

	/**
	 * Keeps the given array and list as they are; nothing here copies them or checks that the rows
	 * match the column count.
	 */
	BaseResultSet(String[] columns, List<Object[]> rows) {
		this.columns = columns;
		this.rows = rows;
	}

	/**
	 * Called first by value, next and moveTo, so a closed set fails before any position or column
	 * check.
	 */
	private void checkOpen() throws SQLException {
		if (closed) {
			throw new SQLException("The result set is closed.");
		}
	}

	/**
	 * Shared by every getter: takes a 1-based column, so getValue passes index + 1. With 3 rows
	 * and 2 columns, a read is valid only for row 0 to 2 and column 1 to 2.
	 */
	private Object value(int columnIndex) throws SQLException {
		checkOpen();
		// Covers both before the first next (row -1) and after the end (row 3 of 3).
		if (row < 0 || row >= rows.size()) {
			throw new SQLException("The cursor is not on a row.");
		}
		if (columnIndex < 1 || columnIndex > columns.length) {
			throw new SQLException("No column " + columnIndex + ".");
		}
		// wasNull is written only after both checks pass, so a failed read keeps the flag of the
		// last good one.
		Object v = rows.get(row)[columnIndex - 1];
		wasNull = v == null;
		return v;
	}

	/**
	 * Turns a raw value into a Number for the primitive getters, which then narrow it with
	 * Number's xxxValue methods.
	 */
	private static Number number(Object v) throws SQLException {
		if (v == null) {
			// SQL NULL reads as 0 for getInt, getLong and the like; callers tell it apart from a
			// real 0 through wasNull.
			return 0;
		}
		if (v instanceof Number) {
			return (Number) v;
		}
		try {
			// Text is parsed through its string form: "12.5" becomes BigDecimal 12.5, and getInt
			// then gives 12 because intValue drops the fraction; "abc" ends in the SQLException
			// below.
			return new BigDecimal(v.toString());
		} catch (NumberFormatException e) {
			throw new SQLException("Not a number: " + v);
		}
	}

	/**
	 * Only forward movement is offered: next, plus moveTo of ResultCursor; absolute, first, last,
	 * beforeFirst, afterLast, previous and relative all throw.
	 */
	@Override
	public boolean absolute(int row) throws SQLException {
		throw notSupported();
	}

	@Override
	public void afterLast() throws SQLException {
		throw notSupported();
	}

	@Override
	public void beforeFirst() throws SQLException {
		throw notSupported();
	}

	@Override
	public void cancelRowUpdates() throws SQLException {
		throw notSupported();
	}

	/**
	 * Nothing to clear, as getWarnings always answers null.
	 */
	@Override
	public void clearWarnings() throws SQLException {
	}

	/**
	 * Only marks the set closed; the column names and rows stay held, and close may be called
	 * again.
	 */
	@Override
	public void close() throws SQLException {
		closed = true;
	}

	@Override
	public void deleteRow() throws SQLException {
		throw notSupported();
	}

	/**
	 * Does not check closed. Matching ignores case and the first match wins, so with columns
	 * {"id", "Name", "name"} both "NAME" and "name" give 2.
	 */
	@Override
	public int findColumn(String columnLabel) throws SQLException {
		for (int i = 0; i < columns.length; i++) {
			if (columns[i].equalsIgnoreCase(columnLabel)) {
				return i + 1;
			}
		}
		throw new SQLException("No column " + columnLabel + ".");
	}

	@Override
	public boolean first() throws SQLException {
		throw notSupported();
	}

	@Override
	public Array getArray(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Array getArray(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getAsciiStream(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getAsciiStream(int columnIndex) throws SQLException {
		throw notSupported();
	}

	/**
	 * Each label overload resolves the label through findColumn and calls its index overload, so
	 * an unknown label throws before any row or closed check.
	 */
	@Override
	public BigDecimal getBigDecimal(String columnLabel) throws SQLException {
		return getBigDecimal(findColumn(columnLabel));
	}

	/**
	 * Builds the BigDecimal from the value's text: an Integer 7 gives 7 and a Double 0.5 gives
	 * 0.5; text that does not parse makes the BigDecimal constructor throw NumberFormatException.
	 * NULL gives null.
	 */
	@Override
	public BigDecimal getBigDecimal(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return v == null ? null : new BigDecimal(v.toString());
	}

	/**
	 * The forms that take a scale throw; scale the BigDecimal from the one-argument form instead.
	 */
	@Override
	public BigDecimal getBigDecimal(String columnLabel, int scale) throws SQLException {
		throw notSupported();
	}

	@Override
	public BigDecimal getBigDecimal(int columnIndex, int scale) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getBinaryStream(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getBinaryStream(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public Blob getBlob(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Blob getBlob(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean getBoolean(String columnLabel) throws SQLException {
		return getBoolean(findColumn(columnLabel));
	}

	/**
	 * A Boolean is returned as is; NULL gives false; a Number is true when not 0, so 2 and 0.5 are
	 * true; any other value is true only when its text is "true" in any case, so "TRUE" is true
	 * and "1" or "yes" are false.
	 */
	@Override
	public boolean getBoolean(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return v instanceof Boolean ? (Boolean) v : v != null && (v instanceof Number ? ((Number) v).doubleValue() != 0 : v.toString().equalsIgnoreCase("true"));
	}

	@Override
	public byte getByte(String columnLabel) throws SQLException {
		return getByte(findColumn(columnLabel));
	}

	/**
	 * Narrowing keeps the low-order bits: a stored 300 reads as 44, and the same holds for
	 * getShort and getInt on values out of their range.
	 */
	@Override
	public byte getByte(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return number(v).byteValue();
	}

	@Override
	public byte[] getBytes(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public byte[] getBytes(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public Reader getCharacterStream(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Reader getCharacterStream(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public Clob getClob(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Clob getClob(int columnIndex) throws SQLException {
		throw notSupported();
	}

	/**
	 * Reported read-only, in keeping with every update method throwing.
	 */
	@Override
	public int getConcurrency() throws SQLException {
		return CONCUR_READ_ONLY;
	}

	@Override
	public String getCursorName() throws SQLException {
		throw notSupported();
	}

	/**
	 * Dates and times are only read through getTimestamp; getDate and getTime in every form throw.
	 */
	@Override
	public Date getDate(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Date getDate(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public Date getDate(String columnLabel, Calendar cal) throws SQLException {
		throw notSupported();
	}

	@Override
	public Date getDate(int columnIndex, Calendar cal) throws SQLException {
		throw notSupported();
	}

	@Override
	public double getDouble(String columnLabel) throws SQLException {
		return getDouble(findColumn(columnLabel));
	}

	@Override
	public double getDouble(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return number(v).doubleValue();
	}

	@Override
	public int getFetchDirection() throws SQLException {
		return FETCH_FORWARD;
	}

	/**
	 * 0 leaves the fetch size to the driver; all rows are in memory, and setFetchSize ignores its
	 * argument.
	 */
	@Override
	public int getFetchSize() throws SQLException {
		return 0;
	}

	@Override
	public float getFloat(String columnLabel) throws SQLException {
		return getFloat(findColumn(columnLabel));
	}

	@Override
	public float getFloat(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return number(v).floatValue();
	}

	/**
	 * A fixed answer; nothing in this class acts on commits.
	 */
	@Override
	public int getHoldability() throws SQLException {
		return CLOSE_CURSORS_AT_COMMIT;
	}

	@Override
	public int getInt(String columnLabel) throws SQLException {
		return getInt(findColumn(columnLabel));
	}

	/**
	 * A Long 5000000000 narrows through intValue rather than failing; a String "42" parses to 42.
	 */
	@Override
	public int getInt(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return number(v).intValue();
	}

	@Override
	public long getLong(String columnLabel) throws SQLException {
		return getLong(findColumn(columnLabel));
	}

	@Override
	public long getLong(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return number(v).longValue();
	}

	/**
	 * Builds new metadata over the same names and rows on each call and passes on the types array
	 * reference, so types must be assigned before metadata is asked for.
	 */
	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		BaseResultSetMetaData metaData = new BaseResultSetMetaData(columns, rows);
		metaData.types = types;
		return metaData;
	}

	@Override
	public Reader getNCharacterStream(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Reader getNCharacterStream(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public NClob getNClob(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public NClob getNClob(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getNString(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public String getNString(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public Object getObject(String columnLabel) throws SQLException {
		return getObject(findColumn(columnLabel));
	}

	/**
	 * The stored object as held, with no conversion; NULL gives null and sets wasNull.
	 */
	@Override
	public Object getObject(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return v;
	}

	/**
	 * The forms with a target class or a type map throw; convert the plain getObject result
	 * instead.
	 */
	@Override
	public <T> T getObject(String columnLabel, Class<T> type) throws SQLException {
		throw notSupported();
	}

	@Override
	public Object getObject(String columnLabel, Map<String, Class<?>> map) throws SQLException {
		throw notSupported();
	}

	@Override
	public <T> T getObject(int columnIndex, Class<T> type) throws SQLException {
		throw notSupported();
	}

	@Override
	public Object getObject(int columnIndex, Map<String, Class<?>> map) throws SQLException {
		throw notSupported();
	}

	@Override
	public Ref getRef(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Ref getRef(int columnIndex) throws SQLException {
		throw notSupported();
	}

	/**
	 * One-based: after the first next row is 0, giving 1; before the first next row is -1, giving
	 * 0; past the end it also gives 0.
	 */
	@Override
	public int getRow() throws SQLException {
		return row < rows.size() ? row + 1 : 0;
	}

	@Override
	public RowId getRowId(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public RowId getRowId(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLXML getSQLXML(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLXML getSQLXML(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public short getShort(String columnLabel) throws SQLException {
		return getShort(findColumn(columnLabel));
	}

	@Override
	public short getShort(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return number(v).shortValue();
	}

	/**
	 * No Statement is tied to this set, so callers must handle null here.
	 */
	@Override
	public Statement getStatement() throws SQLException {
		return null;
	}

	@Override
	public String getString(String columnLabel) throws SQLException {
		return getString(findColumn(columnLabel));
	}

	/**
	 * Uses toString of the stored object, so a BigDecimal 1E+3 reads as "1E+3" and a Boolean as
	 * "true".
	 */
	@Override
	public String getString(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return v == null ? null : v.toString();
	}

	@Override
	public Time getTime(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public Time getTime(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public Time getTime(String columnLabel, Calendar cal) throws SQLException {
		throw notSupported();
	}

	@Override
	public Time getTime(int columnIndex, Calendar cal) throws SQLException {
		throw notSupported();
	}

	@Override
	public Timestamp getTimestamp(String columnLabel) throws SQLException {
		return getTimestamp(findColumn(columnLabel));
	}

	/**
	 * The stored value is cast to java.util.Date, so a value of another type throws
	 * ClassCastException; its millisecond time makes the Timestamp.
	 */
	@Override
	public Timestamp getTimestamp(int columnIndex) throws SQLException {
		Object v = value(columnIndex);
		return v == null ? null : new Timestamp(((java.util.Date) v).getTime());
	}

	@Override
	public Timestamp getTimestamp(String columnLabel, Calendar cal) throws SQLException {
		throw notSupported();
	}

	@Override
	public Timestamp getTimestamp(int columnIndex, Calendar cal) throws SQLException {
		throw notSupported();
	}

	/**
	 * Forward-only, matching next and the scrolling methods that throw.
	 */
	@Override
	public int getType() throws SQLException {
		return TYPE_FORWARD_ONLY;
	}

	@Override
	public URL getURL(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public URL getURL(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getUnicodeStream(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public InputStream getUnicodeStream(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public SQLWarning getWarnings() throws SQLException {
		return null;
	}

	@Override
	public void insertRow() throws SQLException {
		throw notSupported();
	}

	/**
	 * False for an empty set even after next has returned false. With 2 rows, after three next
	 * calls row is 2 and this is true.
	 */
	@Override
	public boolean isAfterLast() throws SQLException {
		return row >= rows.size() && !rows.isEmpty();
	}

	/**
	 * False for an empty set, so before the first next this tells whether any row exists.
	 */
	@Override
	public boolean isBeforeFirst() throws SQLException {
		return row < 0 && !rows.isEmpty();
	}

	@Override
	public boolean isClosed() throws SQLException {
		return closed;
	}

	/**
	 * True only while row is exactly 0 in a non-empty set.
	 */
	@Override
	public boolean isFirst() throws SQLException {
		return row == 0 && !rows.isEmpty();
	}

	/**
	 * Compares row with the last index, rows.size() - 1; with 3 rows it is true only at row 2.
	 */
	@Override
	public boolean isLast() throws SQLException {
		return row == rows.size() - 1;
	}

	@Override
	public boolean last() throws SQLException {
		throw notSupported();
	}

	@Override
	public void moveToCurrentRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public void moveToInsertRow() throws SQLException {
		throw notSupported();
	}

	/**
	 * Advances before comparing, so with 2 rows the calls give true (row 0), true (row 1), then
	 * false (row 2); each later call keeps raising row.
	 */
	@Override
	public boolean next() throws SQLException {
		checkOpen();
		return ++row < rows.size();
	}

	@Override
	public boolean previous() throws SQLException {
		throw notSupported();
	}

	@Override
	public void refreshRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean relative(int rows) throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean rowDeleted() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean rowInserted() throws SQLException {
		throw notSupported();
	}

	@Override
	public boolean rowUpdated() throws SQLException {
		throw notSupported();
	}

	/**
	 * Ignored: only forward fetching exists, and getFetchDirection keeps answering FETCH_FORWARD.
	 */
	@Override
	public void setFetchDirection(int direction) throws SQLException {
	}

	@Override
	public void setFetchSize(int rows) throws SQLException {
	}

	/**
	 * The set is read-only: each update method, and insertRow, updateRow, deleteRow and the
	 * row-state queries, throws.
	 */
	@Override
	public void updateArray(String columnLabel, Array x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateArray(int columnIndex, Array x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateAsciiStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBigDecimal(String columnLabel, BigDecimal x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBigDecimal(int columnIndex, BigDecimal x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(String columnLabel, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBinaryStream(int columnIndex, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(String columnLabel, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(String columnLabel, Blob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(int columnIndex, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(int columnIndex, Blob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(String columnLabel, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBlob(int columnIndex, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBoolean(String columnLabel, boolean x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBoolean(int columnIndex, boolean x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateByte(String columnLabel, byte x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateByte(int columnIndex, byte x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBytes(String columnLabel, byte[] x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateBytes(int columnIndex, byte[] x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(String columnLabel, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(String columnLabel, Clob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(int columnIndex, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(int columnIndex, Clob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(String columnLabel, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateClob(int columnIndex, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDate(String columnLabel, Date x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDate(int columnIndex, Date x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDouble(String columnLabel, double x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateDouble(int columnIndex, double x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateFloat(String columnLabel, float x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateFloat(int columnIndex, float x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateInt(String columnLabel, int x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateInt(int columnIndex, int x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateLong(String columnLabel, long x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateLong(int columnIndex, long x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(String columnLabel, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNCharacterStream(int columnIndex, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(String columnLabel, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(String columnLabel, NClob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(int columnIndex, Reader x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(int columnIndex, NClob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(String columnLabel, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNClob(int columnIndex, Reader x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNString(String columnLabel, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNString(int columnIndex, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNull(String columnLabel) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateNull(int columnIndex) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(String columnLabel, Object x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(int columnIndex, Object x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(String columnLabel, Object x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateObject(int columnIndex, Object x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRef(String columnLabel, Ref x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRef(int columnIndex, Ref x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRow() throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRowId(String columnLabel, RowId x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateRowId(int columnIndex, RowId x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateSQLXML(String columnLabel, SQLXML x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateSQLXML(int columnIndex, SQLXML x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateShort(String columnLabel, short x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateShort(int columnIndex, short x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateString(String columnLabel, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateString(int columnIndex, String x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTime(String columnLabel, Time x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTime(int columnIndex, Time x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTimestamp(String columnLabel, Timestamp x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void updateTimestamp(int columnIndex, Timestamp x) throws SQLException {
		throw notSupported();
	}

	/**
	 * Reports on the last column read, not on the current row; it stays false until a read.
	 */
	@Override
	public boolean wasNull() throws SQLException {
		return wasNull;
	}

	/**
	 * True for any class or interface this object is an instance of, such as ResultSet or
	 * ResultCursor.
	 */
	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}

	/**
	 * Delegates to BaseConnection.unwrap with this object as the one to unwrap.
	 */
	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		return BaseConnection.unwrap(this, iface);
	}

	/** Goes to the row at that place (from 0); false when there is none. */
	@Override
	public boolean moveTo(int row) throws SQLException {
		checkOpen();
		// Stored even when out of range, so a false answer leaves the cursor off any row and the
		// next value read throws; moving back is allowed.
		this.row = row;
		return row >= 0 && row < rows.size();
	}

	/**
	 * Describes each column from the names and the types array alone; it reads no row and does not
	 * check closed.
	 */
	@Override
	public ColumnMetadata[] getColumns() {
		ColumnMetadata[] result = new ColumnMetadata[columns.length];
		for (int i = 0; i < result.length; i++) {
			// Falls back to Types.OTHER when there is no types array or it is shorter than the
			// columns; an entry present in the array, 0 included, is used as it stands.
			int type = types != null && i < types.length ? types[i] : java.sql.Types.OTHER;
			// Passes the column name as both the label and the name, with the position i from 0.
			result[i] = new ResultColumn(i, null, null, null, null, columns[i], columns[i], type, 0, 0, 0, 0, false,
					false, false, true, false, false, false, null, null, null);
		}
		return result;
	}

	/** The current row's value of the column at index (from 0). */
	@Override
	public Object getValue(int index) throws SQLException {
		return value(index + 1);
	}

	/**
	 * The type argument is not used; the stored value comes back unconverted, as from
	 * getValue(index).
	 */
	@Override
	public Object getValue(int index, int type) throws SQLException {
		return value(index + 1);
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	/**
	 * All rows are already loaded, so this is the full count, not the rows read so far.
	 */
	@Override
	public int getRowCount() {
		return rows.size();
	}

	/** The rows are in memory already; a listener is told of none. */
	@Override
	public void setListener(RowListener listener) {
	}
}
