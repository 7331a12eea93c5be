/*
 * Static helpers for query trees. createProjection builds a SELECT that lists each given column by
 * bare name over a given table name. joinNames concatenates name parts with a separator into a
 * TableName.
 */
package IxriRia;

import java.util.Iterator;
import java.util.List;

final class QueryTreeUtils {
    public static SqlStatement createProjection(ColumnDef[] columns,
                                             TableName aliasTableName) {
        SelectStatement selectStatement =
                new SelectStatement();
        ItemList selectItems =
                new ItemList();

        // one column reference per column
        for (int i = 0; i < columns.length; i++) {
            ColumnDef column = columns[i];

            // A null qualifier and a null alias make each item reference the column by name alone.
            // An empty columns array yields an empty select list.
            SelectItem expression = new SelectItem(new ColumnReference(null, column.getName()), null);

            selectItems.add(expression);
        }

        selectStatement.setSelectItems(selectItems);

        // set the projection table name
        selectStatement.setTableName(aliasTableName);

        return selectStatement;
    }

    public static TableName joinNames(List<String> names,
                                      String wordSep) {
        // build converted column names
        StringBuilder nameBuf =
                new StringBuilder();
        Iterator nameIterator = names.iterator();
        while (nameIterator.hasNext()) {
            // The separator goes before every name except the first: ["a","b","c"] with "_" gives
            // "a_b_c". Because the test is on buffer length, a leading empty name suppresses the
            // next separator, so ["","b"] gives "b".
            if (nameBuf.length() > 0)
                nameBuf.append(wordSep);
            String name = (String) nameIterator.next();

            nameBuf.append(name);
        }

        return new TableName(nameBuf.toString());
    }
}
