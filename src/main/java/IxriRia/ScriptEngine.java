package IxriRia;

import java.io.InputStream;
import java.util.Arrays;

/**
 * Runs the scripts that ship with the driver (CreateSchema.rsb) for a connection. The request's
 * parameters are the script's input (the item _input, and the current item's attributes); a
 * script that defines a table gives a ScriptDocument, whose columns, when the script names none,
 * are the table's columns as the connection finds them.
 */
class ScriptEngine {
	/** Gives the full name of an object of the connection's database, or null when it has none. */
	interface Resolver {
		String resolve(String name) throws Exception;
	}

	private final BaseConnection connection;

	/** The provider that asks for the script is not asked back by these scripts. */
	ScriptEngine(BaseConnection connection, MetadataProvider provider) {
		this.connection = connection;
	}

	Resolver getResolver() {
		// Lists the tables on every call; the match is exact, case included.
		return name -> Arrays.asList(SchemaCache.listTables(connection)).contains(name)
				? connection.getQualifier() + "." + name
				: null;
	}

	ScriptInfo execute(ScriptRequest request, RowCollector rows) throws Exception {
		RsbScriptParser script = new RsbScriptParser(null);
		// request.script must name an existing resource; a relative name is resolved in this
		// class's package, one starting with "/" from the classpath root.
		try (InputStream in = ScriptEngine.class.getResourceAsStream(request.script)) {
			script.parse(request.script, request.script, new String(in.readAllBytes(), ScriptDefaults.ENCODING), null,
					null);
		}
		ScriptContext context = new ScriptContext();
		Record input = new Record();
		for (Parameter p : request.parameters) {
			input.attributes.put(p.name, p.value);
		}
		context.getVariable("_input").setValue(input);
		// The parameters are copied to the current item too, so [Name] attribute values resolve to
		// them.
		context.getCurrentItem().attributes.putAll(input.attributes);
		script.execute(context);
		ScriptItem info = context.getItem("_info");
		// A script with no info element gives a plain ScriptInfo.
		if (info == null) {
			return new ScriptInfo(request);
		}
		SchemaNode root = (SchemaNode) info.value;
		if (root.columns == null) {
			// root.catalog is passed as the database too, so a null catalog means the connection's
			// database.
			root.columns = SchemaCache.getTable(connection, root.catalog, root.catalog, root.name).getColumns();
		}
		return new ScriptDocument(request, root);
	}
}
