package IxriRia;

import java.util.Vector;

/**
 * A script run as a task: the body loaded from the script file, the input record of the context
 * it was made in, and the rows it collects. The rows it takes are script records.
 */
abstract class ScriptTask implements ExecutableTask, RowListener {
	ScriptBody body;
	Object input;
	Vector<Record> rows;

	ScriptTask(ScriptContext context, String script, String name) throws TaskException {
		RsbScriptParser parser = new RsbScriptParser(script, name);
		try {
			// The script is parsed when the task is made, so a bad script fails here. Only the
			// code and message carry over into the TaskException; the detail is lost.
			parser.load();
		} catch (ScriptException e) {
			throw new TaskException(e.getCode(), e.getMessage());
		}
		body = new ScriptBody(parser);
		// The input is read once, when the task is made.
		input = context.getInput();
	}

	ScriptTask(ScriptContext context, String name) throws TaskException {
		// The absolute path is used for loading, and the name as given is the script's name.
		this(context, ScriptFiles.resolvePath(context, name), name);
	}

	@Override
	public void onRow(Object[] row) {
	}
}
