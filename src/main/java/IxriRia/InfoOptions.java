package IxriRia;

import java.util.Vector;

/** How a script answers @info: whether the rows are collected, and their output, a line each. */
class InfoOptions {
	boolean collectRows;
	boolean disabled;

	boolean isDisabled() {
		return disabled;
	}

	void output(ScriptContext context, Vector<Record> rows) {
		for (Record row : rows) {
			// Each row prints in its text form followed by a newline, the last row too.
			context.output.append(row).append('\n');
		}
	}
}
