package IxriRia;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The field paths of a result, as a tree of path segments. A leaf is a column: its index is the
 * column's place in the row.
 */
class PathTree {
	public boolean leaf;
	public int index;
	public PathTree parent;
	private final LinkedHashMap<String, PathTree> children = new LinkedHashMap<String, PathTree>();
	private final HashMap<String, Integer> columns = new HashMap<String, Integer>();

	/** The child for one path segment, or null when the path is not selected. */
	public PathTree findChild(String name) {
		return children.get(name);
	}

	/** Column name to index; its size is the width of a row. */
	public HashMap<String, Integer> toMap() {
		return columns;
	}

	/** True when a segment of the path, split at sep, is a number: an array index. */
	public static boolean hasNumericSegment(String path, char sep) {
		for (String segment : path.split(java.util.regex.Pattern.quote(String.valueOf(sep)))) {
			if (!segment.isEmpty() && segment.chars().allMatch(Character::isDigit)) {
				return true;
			}
		}
		return false;
	}

	/** A tree with one column per name, found at the dotted path of the same place. */
	public static PathTree buildAll(String[] names, String[] paths) {
		PathTree root = new PathTree();
		for (int i = 0; i < paths.length; i++) {
			PathTree node = root;
			for (String segment : PlatformUtil.split(paths[i], ".")) {
				PathTree child = node.children.get(segment);
				if (child == null) {
					child = new PathTree();
					child.parent = node;
					node.children.put(segment, child);
				}
				node = child;
			}
			node.leaf = true;
			node.index = i;
			root.columns.put(names[i], i);
		}
		return root;
	}

	/** A tree of the names in the list, split at sep and trimmed, each found at its own path. */
	public static PathTree fromColumns(String list, char sep) {
		String[] names = PlatformUtil.split(list, false, sep, false, true);
		return buildAll(names, names);
	}
}
