/*
 * Turns a table definition into schema file text and writes it to disk. open must run first, since
 * it sets the path that visit writes to. write, or a direct visit, builds the whole info element
 * in memory and writes it out as UTF-8, but only for a definition marked generate.
 */
package IxriRia;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Writes a made table definition (a SchemaNode whose options say generate) as the schema file
 * <dir>/<name>.rsd: an info element naming the table, with an attr element for each column.
 */
class SchemaFileWriter extends EmptyListener {
	private String file;

	SchemaFileWriter(Object owner) {
	}

	void open(String dir, String objectType, String fullName, Object encoding, Object options) {
		// The name comes from objectType, not fullName: dir "out" with objectType "orders" gives
		// out/orders.rsd.
		file = PlatformUtil.combinePath(dir, objectType + ".rsd");
	}

	void write(SchemaNode root) throws ScriptException {
		visit(root);
	}

	@Override
	public void visit(SchemaNode table) throws ScriptException {
		// A definition that was read rather than made is skipped, and no file is written.
		if (!table.getOptions().generate) {
			return;
		}
		StringBuilder sb = new StringBuilder("<rsb:info");
		attribute(sb, "title", table.name);
		attribute(sb, "other:catalog", table.catalog);
		attribute(sb, "other:schema", table.schema);
		attribute(sb, "other:tabletype", table.type);
		sb.append(">\n");
		for (ColumnInfo c : table.columns) {
			attribute(sb.append("  <attr"), "name", c.getName());
			attribute(sb, "xs:type", c.getDataTypeName());
			attribute(sb, "other:path", c.getPath());
			attribute(sb, "other:datasourcedatatype", c.getProperty("other:datasourcedatatype"));
			attribute(sb, "key", c.isKey() ? "true" : null);
			sb.append(" />\n");
		}
		try {
			// Files.write replaces what an existing file held.
			Files.write(Paths.get(file), sb.append("</rsb:info>\n").toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new ScriptException("rsb:schema", "The file '" + file + "' cannot be written: " + PlatformUtil.getMessage(e));
		}
	}

	private static void attribute(StringBuilder sb, String name, String value) {
		// A null value leaves the attribute out. The & is replaced first so the entities added
		// after it are not escaped again: a"b becomes a&quot;b.
		if (value != null) {
			sb.append(' ').append(name).append("=\"")
					.append(value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;")).append('"');
		}
	}
}
