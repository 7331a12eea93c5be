package IxriRia;

import java.util.List;

/** A plug-in schema source: the schema names it has and the schema of a collection (SchemaMetaDataWrapper). */
interface SchemaPlugin {
	List<String> listSchemas();

	/**
	 * The schema of one collection, by its name.
	 */
	String getSchema(String collectionName) throws Exception;
}
