package IxriRia;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A list of metadata records (procedure parameters), found by index or by name; the subclass
 * gives a record's fields and sort key, and the errors for a bad index or name.
 */
abstract class MetadataList implements Comparator<Object> {
	protected final List<Object> items;

	MetadataList(Object[] items) {
		// The items are copied into a new list, so the list and the passed array do not share
		// changes.
		this.items = new ArrayList<Object>(Arrays.asList(items));
	}

	int count() {
		return items.size();
	}

	/** The record at the index (from 0); another index throws through throwInvalidIndex. */
	Object getItem(int index) throws QueryException {
		if (index < 0 || index >= items.size()) {
			// throwInvalidIndex is expected to throw. If it returns, items.get throws
			// IndexOutOfBoundsException instead.
			throwInvalidIndex(index);
		}
		return items.get(index);
	}

	/** The first record whose sort key is the name in any case; another name throws through throwInvalidName. */
	Object getItemByName(String name) throws QueryException {
		for (Object item : items) {
			if (compareText(getRecordSortKey(item), name) == 0) {
				return item;
			}
		}
		throwInvalidName(name);
		// Reached only when throwInvalidName returns without throwing.
		return null;
	}

	/** Compares texts in any case; null comes first. */
	int compareText(String a, String b) {
		// For example, compareText(null, "a") is -1 and compareText("ABC", "abc") is 0.
		return a == null ? (b == null ? 0 : -1) : b == null ? 1 : a.compareToIgnoreCase(b);
	}

	public abstract String getColumnField(int index, String fieldName) throws QueryException;

	public abstract String getColumnFieldByName(String column, String fieldName) throws QueryException;

	protected abstract void throwInvalidIndex(int index) throws QueryException;

	protected abstract void throwInvalidName(String name) throws QueryException;

	protected abstract String getRecordField(Object data, String field);

	protected abstract String getRecordSortKey(Object o);
}
