/*
 * Converts JSON text to BSON through ShellJsonReader, unwraps a $jsonSchema or jsonSchema wrapper,
 * and reads the schema recursively into a SchemaProperty tree whose root is named rootPath. Each
 * parse appends one root to properties, so reset must be called between schemas or earlier roots
 * stay. setRootPath should come first, because an unset rootPath leaves the root's name null.
 */
package IxriRia;

import java.util.Vector;

/**
 * Reads a validator's {$jsonSchema: ...}, sqlGetSchema's {version, jsonSchema: ...} (or a bare schema) into one root property whose
 * children are the schema's properties, with their bsonType/type names, required flags and
 * array items.
 */
final class JsonSchemaParser {
	private String rootPath;
	private final Vector<SchemaProperty> properties = new Vector<SchemaProperty>();

	void setRootPath(String rootPath) {
		this.rootPath = rootPath;
	}

	void reset() {
		properties.clear();
	}

	Vector<SchemaProperty> getProperties() {
		return properties;
	}

	void parse(String json) throws TaskException {
		BsonWriter bson = new BsonWriter(null);
		try {
			ShellJsonReader.writeDocument(json, bson);
		} catch (QueryException e) {
			// A malformed JSON text surfaces as a TaskException with the reader's message.
			throw new TaskException("jsonschema", e.getMessage());
		}
		DocValue schema = new DocValue(bson.toByteArray(), 0);
		DocValue inner = find(schema, "$jsonSchema");
		inner = inner != null ? inner : find(schema, "jsonSchema");
		properties.add(read(rootPath, inner != null ? inner : schema));
	}

	private static SchemaProperty read(String name, DocValue schema) {
		SchemaProperty property = new SchemaProperty(name);
		DocValue types = find(schema, "bsonType");
		types = types != null ? types : find(schema, "type");
		// BSON type 2 is a string, so "string" gives one type name; anything else is read as an
		// array, so ["string", "null"] gives two.
		if (types != null && types.type == 2) {
			property.types.add(types.stringValue());
		} else if (types != null) {
			for (int i = 0; i < types.size(); i++) {
				property.types.add(types.get(i).stringValue());
			}
		}
		DocValue children = find(schema, "properties");
		DocValue required = find(schema, "required");
		for (int i = 0; children != null && i < children.size(); i++) {
			SchemaProperty child = read(children.get(i).key, children.get(i));
			// A child is required when its name appears anywhere in the parent's required array.
			// With required ["a"] only child a is marked.
			for (int r = 0; required != null && r < required.size(); r++) {
				child.required |= child.name.equals(required.get(r).stringValue());
			}
			property.children.add(child);
		}
		DocValue items = find(schema, "items");
		// Type 3, an embedded document, is one schema for every item. Otherwise items is an array
		// of schemas, each read under the parent's name.
		if (items != null && items.type == 3) {
			property.items.add(read(name, items));
		} else if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				property.items.add(read(name, items.get(i)));
			}
		}
		return property;
	}

	/**
	 * Searches linearly; with duplicate keys the first wins, and an absent key gives null.
	 */
	private static DocValue find(DocValue document, String key) {
		for (int i = 0; i < document.size(); i++) {
			if (document.get(i).key.equals(key)) {
				return document.get(i);
			}
		}
		return null;
	}
}
