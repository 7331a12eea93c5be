/*
 * Serves a system table, sys_connection_hierarchy, with a Context column and a Definition column
 * holding the text of a bundled JSON resource. initialize must run first to build the two column
 * definitions. getRows then reads an optional Context filter from the statement and, for each
 * matching suffix, loads /resources/<suffix>.json and returns one row per match.
 */
package IxriRia;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

class ConnectionHierarchyTable extends SystemTable {

    /**
     * Row order follows this array, and each suffix names its resource file once the leading
     * underscore is dropped.
     */
    public static final String[] resourceSuffixes =
            {"_jdbc", "_synch", "_enthubh"};


    public ConnectionHierarchyTable() throws Exception {
        super("sys_connection_hierarchy");
    }

    @Override
    public void initialize() throws Exception {
        columnCount = 2;

        metadata = new TableMetadata[]{};

        // The metadata array is empty, so this array has exactly columnCount (2) slots, filled by
        // ncol in declaration order.
        columns = new ColumnDef[columnCount + metadata.length];
        int ncol = 0;

        //context
        columns[ncol++] = createColumn(0, "Context", 255);

        // definition [JSON file]
        columns[ncol++] = createColumn(1, "Definition", 20000);

        super.initialize();
    }

    @Override
    public List<ResultRow> getRows(Resource resource, SelectStatement statement,
                                   ExecutionContext execContext)
            throws Exception {
        // table.context [_jdbc|_synch|_enthubh]
        String context = getFilterValue(statement, "Context", execContext);

        List myRows = new ArrayList();

        // A null filter returns all three rows, and a filter equal to none of the suffixes returns
        // an empty list.
        for (int i = 0; i < resourceSuffixes.length; i++)
            if (context == null || PlatformUtil.isEqual(context, resourceSuffixes[i])) {
                // For example, "_synch" becomes "/resources/synch.json".
                String filePath = "/resources/"
                        + resourceSuffixes[i].substring(1) + ".json";
                String resContents;
                try {
                    resContents =
                            PlatformUtil.readResource(filePath);
                } catch (Exception e) {
                    // Any read failure aborts the whole call with the file path in the message, so
                    // no partial list is returned.
                    throw DriverErrors.create("Core",
                            "Error reading the resource file : '{0}'", e,
                            new Object[]{filePath});
                }

                // Now lets build a new row from this information.
                Vector values = new Vector(columns.length);
                // A new Vector has capacity but size 0, so without setSize the indexed set calls
                // below would throw ArrayIndexOutOfBoundsException.
                values.setSize(columns.length);

                int ncol = 0;

                // 0. Context
                values.set(ncol++, resourceSuffixes[i]);

                // 1. Definition
                values.set(ncol++, resContents);

                RowId rowID = new RowId("",
                        new RowValues(false, schema, values,
                                null));

                myRows.add(new SystemRow(rowID, true));
            }

        return myRows;
    }

}
