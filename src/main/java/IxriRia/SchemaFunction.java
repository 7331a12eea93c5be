/*
 * Implements SCHEMA(name): looks up a table by the first argument and returns its schema. It
 * returns null when the argument is missing, null or names no table.
 */
package IxriRia;

class SchemaFunction extends FunctionBase {
    public SchemaFunction(Database database) {
        super(database, "SCHEMA", 12, 1, 1);
    }

    @Override
    public Object call(ExecutionContext context, Object[] args)
            throws Exception {
        if ((args != null) && (args.length > 0)) {
            // A non-String first argument fails here with ClassCastException.
            String name = (String) args[0];
            if (name != null) {
                TableDefinition table = this.database.findTable(name);
                if (table != null) {
                    return table.getSchema();
                }
            }
        }
        return null;
    }
}
