package IxriRia;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * What a script runs in: its output, its items (which are its variables too; item _input holds
 * the input record), the listener that takes the rows it emits, the scripts being run, and the
 * HTTP settings of each feed.
 */
class ScriptContext {
	/** The definitions of the script tasks being run, and the output format. */
	static class State {
		final Stack<ScriptDefinition> scopes = new Stack<ScriptDefinition>();
		String format;
	}

	final Stack<String> scriptStack = new Stack<String>();
	final State state = new State();
	final Map<String, FeedSettings> feedSettings = new HashMap<String, FeedSettings>();
	final StringBuilder output = new StringBuilder();
	int line;
	private final Map<String, ScriptItem> items = new HashMap<String, ScriptItem>();
	private final ScriptItem currentItem = new ScriptItem();
	private final Stack<RowListener> listeners = new Stack<RowListener>();
	private RowListener listener;

	/** The item of that name, made when missing. */
	ScriptItem getVariable(String name) {
		// Made when missing; getItem does not make one.
		return items.computeIfAbsent(name, n -> new ScriptItem());
	}

	ScriptItem getItem(String name) {
		return items.get(name);
	}

	void removeItem(String name) {
		items.remove(name);
	}

	ScriptItem getCurrentItem() {
		return currentItem;
	}

	Record getCurrentRecord() {
		// The same object as getCurrentItem.
		return currentItem;
	}

	Record getInput() {
		ScriptItem input = items.get("_input");
		// Null when there is no _input; its value must be a Record.
		return input == null ? null : (Record) input.value;
	}

	RowListener getListener() {
		return listener;
	}

	/** Sets the listener; restoreListener brings back the one it replaced. */
	void setListener(RowListener listener) {
		// The previous listener, even null, is kept; each restoreListener must follow a
		// setListener, or the pop throws.
		listeners.push(this.listener);
		this.listener = listener;
	}

	void restoreListener() {
		listener = listeners.pop();
	}

	void setLine(int line) {
		this.line = line;
	}

	/** A tag starts, ends, fails: nothing follows these events. */
	void enter(ScriptTag tag) {
	}

	void leave(ScriptTag tag) {
	}

	void onError(ScriptTag tag, ScriptException e) {
	}
}
