/*
 * Keeps data rows in a hash set to find duplicates. addRow builds a row from the source's current
 * values, keeping only the columns the mask selects, and adds it. newRow builds the full row
 * without touching the set.
 */
package IxriRia;

import java.util.HashSet;

class RowSet extends HashSet<IDataRow> {
    private Session session;

    public RowSet(Session session) {
        this.session = session;
    }

    // columns whose mask entry is 0 are left out of the row
    private IDataRow buildRow(IJoinSelectSet source, int[] columnMask)
            throws Exception {
        CoreColumn[] columns = source.getColumns();
        DataRow row = new DataRow(this.session);
        if (columnMask == null) {
            // Space is reserved only for a full row, whose field count is columns.length.
            row.ensureCapacity(columns.length);
        }
        for (int i = 0; i < columns.length; i++) {
            // Columns beyond the mask's end are kept: mask {1, 0} over three columns keeps columns
            // 0 and 2.
            if ((columnMask == null) || (i >= columnMask.length) || (columnMask[i] != 0)) {
                row.addField(
                        new FieldValue(source.getValue(i), columns[i].getDataType(), this.session.getSettings()));
            }
        }
        return row;
    }

    IDataRow newRow(IJoinSelectSet source)
            throws Exception {
        return buildRow(source, null);
    }

    // returns null when an equal row was already present
    IDataRow addRow(IJoinSelectSet source, int[] columnMask)
            throws Exception {
        IDataRow row = buildRow(source, columnMask);

        int count = size();
        add(row);

        // For a new row with a mask, the set keeps the masked row while the caller gets a freshly
        // built full row.
        return count == size() ? null : columnMask == null ? row : buildRow(source, null);
    }
}
