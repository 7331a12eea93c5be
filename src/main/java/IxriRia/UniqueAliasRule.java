package IxriRia;

import java.util.List;

/**
 * Renames select-list aliases that clash with another item's alias on the same table, by adding
 * the count of clashes.
 */
final class UniqueAliasRule extends RewriteRule {

    public UniqueAliasRule(SqlSource context,
                           List<Exception> errors) {
        super(RewriteRuleType.FixUniqueAlias, context, errors);
    }

    @Override
    protected void apply(SqlStatement statement) {
        try {
            uniquifyAliases(statement);
        } catch (Exception e) {
            exceptions.add(e);
        }
    }

    @Override
    protected boolean appliesTo(SqlStatement statement) {
        return defaultAppliesTo(statement);
    }

    private static SqlStatement uniquifyAliases(SqlStatement statement) throws Exception {
        if (statement instanceof SelectStatement) {
            SelectStatement select = (SelectStatement) statement;

            ItemList items = select.getSelectItems();
            // These getter results are discarded; only the select items are changed.
            select.getFromClause();
            select.getJoinClause();
            select.getPartitionClause();
            select.getPrefilter();
            select.getWhereClause();
            select.getHavingClause();
            select.getOrderByClause();
            select.getGroupByClause();
            select.getHints();

            // rename duplicate aliases in the select list
            renameDuplicateAliases(items, select.getTopTableName());

            select.setSelectItems(items);

            return select;
        }

        return statement;
    }

    private static void renameDuplicateAliases(ItemList list,
                                               TableName topLevelTableName) throws Exception {
        if (list == null)
            return;
        // Runs from the end toward the start; an item's duplicate count is taken against the
        // current list, which includes items already renamed later on.
        for (int i = list.size() - 1; i >= 0; i--) {
            SelectItem node = (SelectItem) list.get(i);
            // ColumnItem and ExpressionItem are both a SelectItem (an aliased expression) here
            {
                String alias = node.getAlias();
                int dupCount = 0;
                if (alias != null) {
                    for (int j = 0; j < list.size(); j++) {
                        SelectItem tmpNode = (SelectItem) list.get(j);
                        if (j != i && tmpNode.getAlias() != null) {

                            /**
                             * 1. table1.alias1 vs table3.alias1 --> case alias1 && table1 == table3
                             * 2. table1.alias1 vs alias1 --> case alias1 && table1 == <inner query top table name>
                             * 3. alias1 vs table2.alias1 --> case alias1 && table2 == <inner query top table name>
                             * 4. alias1 vs alias1 --> case alias1 && <inner query top table name> == <inner query top table name>
                             */
                            boolean dupFound = false;
                            // The alias match is case-sensitive, but the table names are compared
                            // ignoring case.
                            if (alias.equals(tmpNode.getAlias())) {
                                if (tmpNode.getTable() != null
                                        && node.getTable() != null) {
                                    // 1.
                                    if (tmpNode.getTable().getName().equalsIgnoreCase(node.getTable()
                                            .getName()))
                                        dupFound = true;
                                } else if (tmpNode.getTable() != null) {
                                    // 2.
                                    if (tmpNode.getTable().getName().equalsIgnoreCase(topLevelTableName.getName()))
                                        dupFound = true;
                                } else if (node.getTable() != null) {
                                    // 3.
                                    if (node.getTable().getName().equalsIgnoreCase(topLevelTableName.getName()))
                                        dupFound = true;
                                } else {
                                    // 4.
                                    dupFound = true;
                                }
                            }

                            if (dupFound)
                                dupCount++;
                        }
                    }
                }

                if (dupCount > 0) {
                    // Appends the count, so a second "x" among three matches becomes "x2"; a count
                    // that gives another item's alias is raised until the alias is free.
                    String base = alias;
                    alias += dupCount + "";
                    for (int j = 0; j < list.size(); j++) {
                        if (alias.equals(((SelectItem) list.get(j)).getAlias())) {
                            alias = base + ++dupCount;
                            j = -1;
                        }
                    }
                    node = new SelectItem(node.getExpression(), alias);

                    list.set(i, node);
                }

            }
        }
    }
}
