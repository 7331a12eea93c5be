/*
 * Tests `SyncColumnResultSet`, which wraps a source of change rows and replaces its trailing
 * deleted-flag column with sync columns. `source` builds a one-row source in memory. `readRow`
 * reads that single row. `describe` renders the columns as name:type:size, where the numbers are
 * the `java.sql.Types` codes, such as 16 for BOOLEAN and 93 for TIMESTAMP. The tests check the
 * columns and values with and without the operation and version columns, and with and without a
 * `log_pos` column.
 */
package IxriRia;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class SyncColumnResultSetTest {

	/**
	 * The sync start that every source reports; it must appear in the `_cdatasync_start` column.
	 */
	static final Timestamp START = Timestamp.valueOf("2024-03-05 10:00:00");

	/** Change rows handed in by the caller: one row, last column the deleted flag. */
	static SyncRowSource source(String[] names, int[] types, Object[] row) {
		ColumnMetadata[] columns = new ColumnMetadata[names.length];
		for (int i = 0; i < names.length; i++)
			columns[i] = new ResultColumn(i, "db", "", "items", "items", names[i], names[i], types[i], 0, 0, 0, 0,
					false, false, false, true, false, false, false, null, null, null);
		return new SyncRowSource() {
			// Starts before the row, so the first `next` lands on row 0 and the second returns
			// false.
			int pos = -1;
			public boolean next() { return ++pos < 1; }
			public boolean previous() { return --pos >= 0; }
			public boolean moveTo(int r) { pos = r; return r == 0; }
			public void close() { }
			public ColumnMetadata[] getColumns() { return columns; }
			public Object getValue(int index, int type) { return row[index]; }
			public int getRowCount() { return 1; }
			public void setListener(RowListener listener) { }
			public Object getSyncStart() { return START; }
			public Object getSyncOperation() { return "UPDATE"; }
		};
	}

	static SyncColumnResultSet changeRows(boolean hasSyncColumns) {
		return new SyncColumnResultSet(source(new String[] { "id", "name", "log_pos", "deleted" },
				new int[] { Types.INTEGER, Types.VARCHAR, Types.BIGINT, Types.BOOLEAN },
				new Object[] { 1, "a", 42L, false }), hasSyncColumns);
	}

	/**
	 * Checks that there is exactly one row and returns its values in column order.
	 */
	static List<Object> readRow(ResultCursor cursor) throws Exception {
		Object[] values = new Object[cursor.getColumnCount()];
		assertTrue(cursor.next());
		for (int i = 0; i < values.length; i++)
			values[i] = cursor.getValue(i);
		assertFalse(cursor.next());
		return Arrays.asList(values);
	}

	static String describe(ColumnMetadata[] columns) {
		StringBuilder text = new StringBuilder();
		for (ColumnMetadata c : columns)
			text.append(c.getName()).append(':').append(c.getDataType()).append(':').append(c.getSize()).append(' ');
		return text.toString().trim();
	}

	@Test
	void syncColumnsFollowTheSourceColumns() throws Exception {
		SyncColumnResultSet rs = changeRows(true);
		// `deleted` is gone, and five sync columns follow `log_pos`.
		assertEquals("id:4:0 name:12:0 log_pos:-5:0 _cdatasync_active:16:2 _cdatasync_start:93:2 _cdatasync_end:93:2"
				+ " _cdatasync_operation:12:100 _cdatasync_version:12:100", describe(rs.getColumns()));
		// `active` is the inverse of `deleted` (false gives true). `start` is `START`, `end` is
		// null, `operation` is the source's `UPDATE`, and `version` is the `log_pos` value 42.
		assertEquals(Arrays.asList(1, "a", 42L, true, START, null, "UPDATE", 42L), readRow(rs));
	}

	@Test
	void withoutSyncColumnsOrLogPosition() throws Exception {
		SyncColumnResultSet rs = changeRows(false);
		// Without sync columns, only `active`, `start` and `end` are appended.
		assertEquals("id:4:0 name:12:0 log_pos:-5:0 _cdatasync_active:16:2 _cdatasync_start:93:2 _cdatasync_end:93:2",
				describe(rs.getColumns()));
		assertEquals(Arrays.asList(1, "a", 42L, true, START, null), readRow(rs));

		// no log_pos column: the version reads source column 0
		rs = new SyncColumnResultSet(source(new String[] { "id", "name", "deleted" },
				new int[] { Types.INTEGER, Types.VARCHAR, Types.BOOLEAN }, new Object[] { 7, "b", true }), true);
		assertEquals("_cdatasync_version", rs.getColumns()[6].getName());
		// Here `deleted` is true, so `active` is false, and `version` takes the `id` value 7.
		assertEquals(Arrays.asList(7, "b", false, START, null, "UPDATE", 7), readRow(rs));
	}
}
