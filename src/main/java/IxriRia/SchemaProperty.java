package IxriRia;

import java.util.Vector;

/** One property of a JSON schema: its name, type names, whether required, its properties and array items. */
class SchemaProperty {
	final String name;
	boolean required;
	/**
	 * A property can have more than one type name; children hold an object's properties, items an
	 * array's.
	 */
	final Vector<String> types = new Vector<String>();
	final Vector<SchemaProperty> children = new Vector<SchemaProperty>();
	final Vector<SchemaProperty> items = new Vector<SchemaProperty>();

	SchemaProperty(String name) {
		// required starts false.
		this.name = name;
	}
}
