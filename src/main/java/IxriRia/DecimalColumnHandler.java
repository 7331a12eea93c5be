/*
 * Reports a column's numeric scale from a metadata row and gives that value's own column type, an
 * integer type built once per handler.
 */
package IxriRia;

import java.sql.Types;

class DecimalColumnHandler extends ColumnHandler {

	@Override
	public Object readValue( MetadataContext env, RowCursor source ) throws Exception {
		int dataType = -1;
		int digits = -1;
		
		ColumnIndex metaData = new ColumnIndex( source.getMetaData() );
		int columnIndex = metaData.indexOf( "DataType", null );
		if ( columnIndex > -1 ) {
			dataType = (Integer) source.getValue(columnIndex, Types.INTEGER);
		}
		
		columnIndex = metaData.indexOf( "NumericScale", null );
		if ( columnIndex > -1 ) {
			digits = PlatformUtil.parseInt((String) source.getValue( columnIndex, Types.VARCHAR ), -1);
		}
		
		// A DataType or NumericScale column that is absent leaves its value at -1, and the result
		// is then null; for example DECIMAL with scale "2" returns 2, INTEGER returns 0, and any
		// other type returns null.
		if ( digits > -1 ) {
			switch ( dataType ) {
				case Types.TINYINT:
				case Types.BIGINT:
				case Types.INTEGER:
				case Types.SMALLINT:
					return 0;
				
				case Types.NUMERIC:
				case Types.DECIMAL:
				case Types.FLOAT:
				case Types.DOUBLE:
					return digits;
			}
		}
				
		return null;
	}

	@Override
	public ColumnType createType( MetadataContext env ) throws Exception {
		// The type is built on the first call and reused, so the dialect from the first env sets
		// the sizes for every later call.
		if ( cachedType == null ) {
			int[] sizes = TypeMapper.getTypeSizes( env.getDialect(), Types.INTEGER, null, null, null, false );
			this.cachedType = new ColumnType( Types.INTEGER, sizes[0], sizes[1], sizes[2] );
		}
		
		return this.cachedType;
	}

	private ColumnType cachedType;
}
