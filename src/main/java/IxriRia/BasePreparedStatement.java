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
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.Ref;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.RowId;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * The driver's java.sql.PreparedStatement: an INSERT, UPDATE, DELETE or UPSERT whose parameter
 * markers ? take the values that the setters put in its ParameterSet; a SELECT runs as written.
 */
class BasePreparedStatement extends BaseStatement implements PreparedStatement {
	private final String sql;
	private ParameterSet params = new ParameterSet();

	BasePreparedStatement(BaseConnection connection, String sql) {
		super(connection);
		this.sql = sql;
	}

	private void set(int index, Object value) {
		params.put(index, new ParameterBinding(value));
	}

	@Override
	public ResultSet executeQuery() throws SQLException {
		return executeQuery(sql);
	}

	@Override
	public int executeUpdate() throws SQLException {
		return executeUpdate(parseModify(sql), params);
	}

	@Override
	public boolean execute() throws SQLException {
		if (sql.trim().regionMatches(true, 0, "SELECT", 0, 6)) {
			return execute(sql);
		}
		executeUpdate();
		return false;
	}

	/** Adds the statement with the values set now; later setters do not change them. */
	@Override
	public void addBatch() throws SQLException {
		addBatch(parseModify(sql), params);
		params = (ParameterSet) params.clone();
	}

	@Override
	public void clearParameters() throws SQLException {
		params.clear();
	}

	@Override
	public void setNull(int parameterIndex, int sqlType) throws SQLException {
		set(parameterIndex, null);
	}

	@Override
	public void setNull(int parameterIndex, int sqlType, String typeName) throws SQLException {
		set(parameterIndex, null);
	}

	@Override
	public void setBoolean(int parameterIndex, boolean x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setByte(int parameterIndex, byte x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setShort(int parameterIndex, short x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setInt(int parameterIndex, int x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setLong(int parameterIndex, long x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setFloat(int parameterIndex, float x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setDouble(int parameterIndex, double x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setBigDecimal(int parameterIndex, BigDecimal x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setString(int parameterIndex, String x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setNString(int parameterIndex, String value) throws SQLException {
		set(parameterIndex, value);
	}

	@Override
	public void setDate(int parameterIndex, Date x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setDate(int parameterIndex, Date x, Calendar cal) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setTime(int parameterIndex, Time x, Calendar cal) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setTimestamp(int parameterIndex, Timestamp x, Calendar cal) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setObject(int parameterIndex, Object x, int targetSqlType, int scaleOrLength) throws SQLException {
		set(parameterIndex, x);
	}

	@Override
	public void setBytes(int parameterIndex, byte[] x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	@Deprecated
	public void setUnicodeStream(int parameterIndex, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, int length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setRef(int parameterIndex, Ref x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setBlob(int parameterIndex, Blob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setClob(int parameterIndex, Clob x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setArray(int parameterIndex, Array x) throws SQLException {
		throw notSupported();
	}

	@Override
	public ResultSetMetaData getMetaData() throws SQLException {
		throw notSupported();
	}

	@Override
	public void setURL(int parameterIndex, URL x) throws SQLException {
		throw notSupported();
	}

	@Override
	public ParameterMetaData getParameterMetaData() throws SQLException {
		throw notSupported();
	}

	@Override
	public void setRowId(int parameterIndex, RowId x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setNClob(int parameterIndex, NClob value) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setSQLXML(int parameterIndex, SQLXML xmlObject) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader, long length) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setAsciiStream(int parameterIndex, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setBinaryStream(int parameterIndex, InputStream x) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setCharacterStream(int parameterIndex, Reader reader) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setNCharacterStream(int parameterIndex, Reader value) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setClob(int parameterIndex, Reader reader) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setBlob(int parameterIndex, InputStream inputStream) throws SQLException {
		throw notSupported();
	}

	@Override
	public void setNClob(int parameterIndex, Reader reader) throws SQLException {
		throw notSupported();
	}
}
