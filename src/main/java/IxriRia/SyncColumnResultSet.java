/*
 * Adapts a SyncRowSource into a cursor whose columns are the source's columns followed by sync
 * bookkeeping columns: an active flag, start, end and, when hasSyncColumns is set, operation and
 * version. getColumns() builds this layout once and records where each added column sits.
 * getValue() then answers those positions from the source's sync accessors, or maps the index back
 * to a source column. Navigation, closing, row count and listener calls go straight to the source,
 * and getColumns() must run before getValue() because the column array and the special indexes are
 * only set there.
 */
package IxriRia;

import java.sql.Types;

class SyncColumnResultSet implements ResultCursor {
   private SyncRowSource source;
   private ResultColumn[] columns;
   private boolean hasSyncColumns;
   /**
    * Maps each output column index to the source column index that getValue reads; it is the
    * identity for copied columns, and for the version column it points to the log_pos column.
    */
   private int[] positionMap;
   /**
    * Indexes of the added columns; all are -1 until getColumns builds the layout, so before that
    * no index matches them.
    */
   int activeIndex;
   int startIndex;
   int endIndex;
   int operationIndex;
   int versionIndex;

   public SyncColumnResultSet(SyncRowSource source, boolean hasSyncColumns) {
      this.source = source;
      this.activeIndex = -1;
      this.startIndex = -1;
      this.endIndex = -1;
      this.operationIndex = -1;
      this.versionIndex = -1;
      this.hasSyncColumns = hasSyncColumns;
   }

   @Override
   public boolean next() throws Exception {
      return this.source.next();
   }

   @Override
   public boolean previous() throws Exception {
      return this.source.previous();
   }

   @Override
   public boolean moveTo(int row) throws Exception {
      return this.source.moveTo(row);
   }

   @Override
   public void close() throws Exception {
      this.source.close();
   }

   @Override
   public ColumnMetadata[] getColumns() throws Exception {
      // Built only on the first call; later calls return the cached array.
      if (this.columns == null) {
         ColumnMetadata[] sourceColumns = this.source.getColumns();
         // Catalog, schema and table for the added columns come from the first source column, so
         // the source must report at least one column.
         String catalog = sourceColumns[0].getCatalog();
         String schema = sourceColumns[0].getSchema();
         String table = sourceColumns[0].getTable();
         String baseTable = sourceColumns[0].getBaseTable();
         int columnCount;
         int mapSize;
         // For n source columns, the loop below copies n-1 of them, then adds five columns (n+4 in
         // total) or three columns (n+2 in total).
         if (this.hasSyncColumns) {
            columnCount = sourceColumns.length + 4;
            mapSize = sourceColumns.length + 4;
         } else {
            columnCount = sourceColumns.length + 2;
            mapSize = sourceColumns.length + 2;
         }

         ResultColumn[] result = new ResultColumn[columnCount];
         this.positionMap = new int[mapSize];
         int position = 0;
         int index;
         if (this.hasSyncColumns) {
            this.versionIndex = result.length - 1;

            // Copies every source column except the last, keeping its name, type, size,
            // description, default and attributes; each copy keeps its source index, so
            // positionMap is the identity for these columns.
            for(index = 0; index < sourceColumns.length - 1; ++index) {
               result[position] = new ResultColumn(position, sourceColumns[index].getCatalog(), sourceColumns[index].getSchema(), sourceColumns[index].getTable(), sourceColumns[index].getBaseTable(), sourceColumns[index].getName(), sourceColumns[index].getName(), sourceColumns[index].getDataType(), sourceColumns[index].getSubType(), sourceColumns[index].getSize(), sourceColumns[index].getPrecision(), sourceColumns[index].getScale(), false, false, false, true, false, false, false, sourceColumns[index].getDescription(), sourceColumns[index].getDefaultValue(), ColumnAttributes.copyFrom(sourceColumns[index]));
               this.positionMap[index] = position;
               // the version column reads its value from the log position column
               if (PlatformUtil.equalsIgnoreCase(result[position].getName(), "log_pos")) {
                  // If no column is named log_pos, this slot keeps the int default 0, and the
                  // version column then reads source column 0.
                  this.positionMap[this.versionIndex] = position;
               }

               ++position;
            }

            // Example with five source columns: the copies fill 0 to 3, active is 4, start 5, end
            // 6, operation 7 and version 8, the last of nine.
            this.activeIndex = position;
            this.positionMap[this.activeIndex] = position;
            this.startIndex = position + 1;
            this.positionMap[this.startIndex] = position + 1;
            this.endIndex = position + 2;
            this.positionMap[this.endIndex] = position + 2;
            this.operationIndex = position + 3;
            this.positionMap[this.operationIndex] = position + 3;
            // The added columns share the table identity taken from the first source column and
            // carry no description, default or attributes.
            result[this.activeIndex] = new ResultColumn(this.positionMap[this.activeIndex], catalog, schema, table, baseTable, "_cdatasync_active", "_cdatasync_active", Types.BOOLEAN, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
            result[this.startIndex] = new ResultColumn(this.positionMap[this.startIndex], catalog, schema, table, baseTable, "_cdatasync_start", "_cdatasync_start", Types.TIMESTAMP, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
            result[this.endIndex] = new ResultColumn(this.positionMap[this.endIndex], catalog, schema, table, baseTable, "_cdatasync_end", "_cdatasync_end", Types.TIMESTAMP, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
            result[this.operationIndex] = new ResultColumn(this.positionMap[this.operationIndex], catalog, schema, table, baseTable, "_cdatasync_operation", "_cdatasync_operation", Types.VARCHAR, 0, 100, 0, 0, false, false, false, true, false, false, false, null, null, null);
            result[this.versionIndex] = new ResultColumn(this.positionMap[this.versionIndex], catalog, schema, table, baseTable, "_cdatasync_version", "_cdatasync_version", Types.VARCHAR, 0, 100, 0, 0, false, false, false, true, false, false, false, null, null, null);
            this.columns = result;
         } else {
            // The same copy as in the sync branch, without the log_pos lookup.
            for(index = 0; index < sourceColumns.length - 1; ++index) {
               result[position] = new ResultColumn(position, sourceColumns[index].getCatalog(), sourceColumns[index].getSchema(), sourceColumns[index].getTable(), sourceColumns[index].getBaseTable(), sourceColumns[index].getName(), sourceColumns[index].getName(), sourceColumns[index].getDataType(), sourceColumns[index].getSubType(), sourceColumns[index].getSize(), sourceColumns[index].getPrecision(), sourceColumns[index].getScale(), false, false, false, true, false, false, false, sourceColumns[index].getDescription(), sourceColumns[index].getDefaultValue(), ColumnAttributes.copyFrom(sourceColumns[index]));
               this.positionMap[index] = position;
               ++position;
            }

            // Without sync columns, operationIndex and versionIndex stay -1, so getValue never
            // matches them.
            this.activeIndex = position;
            this.positionMap[this.activeIndex] = position;
            this.startIndex = position + 1;
            this.positionMap[this.startIndex] = position + 1;
            this.endIndex = position + 2;
            this.positionMap[this.endIndex] = position + 2;
            result[this.activeIndex] = new ResultColumn(this.positionMap[this.activeIndex], catalog, schema, table, baseTable, "_cdatasync_active", "_cdatasync_active", Types.BOOLEAN, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
            result[this.startIndex] = new ResultColumn(this.positionMap[this.startIndex], catalog, schema, table, baseTable, "_cdatasync_start", "_cdatasync_start", Types.TIMESTAMP, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
            result[this.endIndex] = new ResultColumn(this.positionMap[this.endIndex], catalog, schema, table, baseTable, "_cdatasync_end", "_cdatasync_end", Types.TIMESTAMP, 0, 2, 0, 0, false, false, false, true, false, false, false, null, null, null);
            this.columns = result;
         }
      }

      return this.columns;
   }

   @Override
   public Object getValue(int index) throws Exception {
      // Reads the column array, so getColumns must already have run; the column's declared type is
      // passed to the two-argument form.
      return this.getValue(index, this.columns[index].getDataType());
   }

   @Override
   public Object getValue(int index, int type) throws Exception {
      // The active index equals the index of the last source column, which is not copied; that
      // column's boolean is read from the source at the same index and returned negated.
      if (index == this.activeIndex) {
         return !(Boolean)this.source.getValue(index, type);
      } else if (index == this.startIndex) {
         // The start value comes from the source's sync start, the end column always yields null,
         // and operation comes from getSyncOperation; every other index is translated through
         // positionMap before the source is read.
         return this.source.getSyncStart();
      } else if (index == this.endIndex) {
         return null;
      } else {
         return index == this.operationIndex ? this.source.getSyncOperation() : this.source.getValue(this.positionMap[index], type);
      }
   }

   @Override
   public int getColumnCount() {
      // Stays 0 until getColumns has built the layout.
      if (this.columns != null) {
         return this.columns.length;
      } else {
         return 0;
      }
   }

   @Override
   public int getRowCount() throws Exception {
      return this.source.getRowCount();
   }

   @Override
   public void setListener(RowListener listener) {
      this.source.setListener(listener);
   }
}
