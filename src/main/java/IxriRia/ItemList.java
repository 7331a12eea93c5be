package IxriRia;

import java.util.ArrayList;

/** The items of a list in a statement: a select list, arguments, GROUP BY or ORDER BY items. */
@SuppressWarnings("serial")
class ItemList<T> extends ArrayList<T> {

	/** The items as SQL text, separated by commas. */
	public String getText() {
		StringBuilder text = new StringBuilder();
		for (T item : this) {
			// No comma before the first item: a, b, c, each item in its text form.
			text.append(text.length() == 0 ? "" : ", ").append(item);
		}
		return text.toString();
	}
}
