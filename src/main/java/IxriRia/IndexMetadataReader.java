/*
 * Fills index metadata rows for one table from its primary-key columns. populate takes the
 * connection and the catalog, schema and table names from the context, lists the table's columns,
 * and for each primary-key column puts fixed values (key, unique, index type 3) and commits one
 * row. Any failure is rethrown as a DataAccessException.
 */
package IxriRia;

public class IndexMetadataReader implements MetadataCollector {

    private MetadataContext context;
    private DbConnection connection;

    @Override
    public String getDescription() {
        // No description is provided; callers receive null.
        return null;
    }

    @Override
    public void populate(MetadataContext context) throws DataAccessException {
        this.context = context;

        connection = (DbConnection) context.getObject("connection");

        DataTable sys_indexes = null;
        DataReader reader = null;

        String catalog = this.context.getString("catalogName");
        String schema = this.context.getString("schemaName");
        String table = this.context.getString("tableName");

        try
        {
            ListOptions listOptions = new ListOptions();
            ColumnInfo[] columns = connection.getColumns(catalog, schema, table, listOptions);
            for (ColumnInfo pk : columns) {
                if (pk.isPrimaryKey()) {
                    // Each primary-key column gives its own row, so a composite key of three
                    // columns yields three committed rows; commitRow ends the row after all its
                    // values are put.
                    this.context.put("IndexName", IndexNames.forPrimaryKey(pk));
                    this.context.put("ColumnName", pk.getName());
                    this.context.put("BaseCatalogName", pk.getCatalog());
                    this.context.put("BaseSchemaName", pk.getSchema());
                    this.context.put("TableName", pk.getTable());
                    this.context.put("IsKey", "true");
                    this.context.put("IsUnique", "true");
                    this.context.put("IndexType", "3");

                    this.context.commitRow();
                }
            }
        } catch (Exception e) {
            throw new DataAccessException("Core", PlatformUtil.getMessage(e), e);
        }
        finally {
            if (reader != null) try { reader.close(); } catch (Exception ee) { }
            if (sys_indexes != null) try { sys_indexes.close(); } catch (Exception ee) { }
        }

    }

}
