package IxriRia;

import java.util.ArrayList;

/**
 * A row of the engine. An input row gives its expressions the context whose current row they read;
 * a group's row holds, at each aggregate's index, that aggregate's running state.
 */
@SuppressWarnings("serial")
class Row extends ArrayList<Object> {
	final ExecutionContext context;

	Row(ExecutionContext context) {
		// The context is fixed for the row's life; the row starts empty.
		this.context = context;
	}
}
