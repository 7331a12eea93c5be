package IxriRia;

import java.util.ArrayList;

/** The result of a command that changes documents: no rows, the count of the documents it affected. */
class UpdateResult extends BaseResultSet {
	final int count;

	UpdateResult(int count) {
		// No columns and no rows; only count carries the result.
		super(new String[0], new ArrayList<Object[]>());
		this.count = count;
	}
}
