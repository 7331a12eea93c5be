package IxriRia;

import java.sql.JDBCType;
import java.util.ArrayList;

/**
 * A table's definition, the info element of a script (tag "info"): its title, other:catalog,
 * other:schema and other:tabletype name the table, and each attr child a column (name, xs:type,
 * other:path, other:datasourcedatatype, key). Run, it becomes the script's definition, the item
 * _info; a value written [Name] is the input's Name. Without attr children the columns are left to
 * the one who runs the script.
 */
class SchemaNode implements ScriptTag {
	/** How the definition is written: generate (it was made, not read), and the connection's settings. */
	static class Options {
		boolean generate;
		ConnectionSettings settings;
	}

	private final Options options = new Options();
	private final ScriptNode node;
	String name;
	String catalog;
	String schema;
	String type;
	ColumnInfo[] columns;

	SchemaNode(ScriptNode node) {
		this.node = node;
	}

	Options getOptions() {
		return options;
	}

	@Override
	public void execute(ScriptContext context) {
		// Attributes are read again on every run, so [Name] values follow the current input.
		name = valueOf(node, "title", context);
		catalog = valueOf(node, "other:catalog", context);
		schema = valueOf(node, "other:schema", context);
		type = valueOf(node, "other:tabletype", context);
		ArrayList<ColumnInfo> found = new ArrayList<ColumnInfo>();
		for (ScriptNode attr : node.children) {
			if ("attr".equals(attr.localName)) {
				String column = valueOf(attr, "name", context);
				String path = valueOf(attr, "other:path", context);
				// xs:type must be set and name a JDBCType constant exactly, such as VARCHAR, or
				// valueOf throws.
				JDBCType sqlType = JDBCType.valueOf(valueOf(attr, "xs:type", context));
				// A column with no other:path uses its name as the path.
				ColumnInfo info = new ColumnInfo(column, path != null ? path : column, sqlType.getVendorTypeNumber(),
						sqlType.getName(), "true".equals(valueOf(attr, "key", context)));
				info.properties.put("other:datasourcedatatype", valueOf(attr, "other:datasourcedatatype", context));
				// Both properties get the same datasourcedatatype value.
				info.properties.put("__SOURCE_BSON_TYPE_NAME", valueOf(attr, "other:datasourcedatatype", context));
				found.add(info);
			}
		}
		// Null rather than empty, so ScriptEngine can tell there are no attr children and fill the
		// columns in.
		columns = found.isEmpty() ? null : found.toArray(new ColumnInfo[0]);
		// A later info element in the same run replaces this one as _info.
		context.getVariable("_info").setValue(this);
	}

	private static String valueOf(ScriptNode node, String attribute, ScriptContext context) {
		for (TagAttribute a : node.attributes) {
			// The first attribute of that name wins; null when there is none.
			if (a.getName().equals(attribute)) {
				String v = a.getValue();
				// "[Name]" becomes the current item's attribute Name; any other text is taken as
				// written.
				return v.startsWith("[") && v.endsWith("]")
						? context.getCurrentItem().getAttribute(v.substring(1, v.length() - 1))
						: v;
			}
		}
		return null;
	}
}
