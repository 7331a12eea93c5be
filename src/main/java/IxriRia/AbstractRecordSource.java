/*
 * Subclasses return rows for a connection string as a queue, alongside public columns and
 * settings.
 */
package IxriRia;

import java.util.Queue;

abstract class AbstractRecordSource
{
	//
	// Instance Members
	//

	public ColumnInfo[] columns;
	public RecordSettings settings = new RecordSettings();

	//
	// Methods
	//

	public abstract Queue<RecordRow> queryRows(String connString) throws Exception;
}
