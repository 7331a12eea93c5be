/*
 * Removes parts of a filter condition that refer to columns the table's metadata does not allow
 * there. rewriteElement checks column references in the criteria clause against the metadata
 * stored under the table's key. With rejectInvalid set, it returns null for a column that is
 * unknown or neither filterable nor flagged IsValidInWhere. rewriteCondition then passes those
 * nulls up through comparisons and AND/OR nodes. Tables absent from the map are not checked.
 */
package IxriRia;

import java.util.Hashtable;

public class TableFilterRewriter extends ExpressionRewriter {
    private final Hashtable<String, TableMetadata> tableMap;
    private final boolean rejectInvalid;
    private final TableName table;

    public TableFilterRewriter(Hashtable<String, TableMetadata> tableMap,
                               TableName table, boolean rejectInvalid) {
        this.tableMap = tableMap;
        this.rejectInvalid = rejectInvalid;
        this.table = table;
    }

    @Override
    protected Expression rewriteElement(Expression element)
            throws Exception {
        // Only the criteria clause is checked; column references in other clauses go straight to
        // the base rewriter.
        if ((ClauseType.CRITERIA == this.clause) && ((element instanceof ColumnReference))) {
            String key = PlatformUtil.toKey(this.table.getTableName());
            if (this.tableMap.containsKey(key)) {
                TableMetadata columns = this.tableMap.get(key);
                ColumnInfo column = columns.findColumn(element.getName());
                boolean valid = true;
                // A column passes when it is filterable or its IsValidInWhere property parses as
                // true; a missing property counts as false.
                if ((column == null) || ((!column.isFilterable()) &&
                        (!PlatformUtil.parseBoolean(column.getProperty("IsValidInWhere"), false)))) {
                    valid = false;
                }
                // With rejectInvalid off, an invalid column is kept and handed to the base
                // rewriter like any other.
                if ((!valid) && (this.rejectInvalid)) {
                    return null;
                }
            }
        }
        return super.rewriteElement(element);
    }

    @Override
    protected Condition rewriteCondition(Condition predicate)
            throws Exception {
        Expression left;
        Expression right;
        if ((predicate instanceof LogicalCondition)) {
            LogicalCondition logical = (LogicalCondition) predicate;
            left = rewriteExpression(logical.getLeft());
            right = rewriteExpression(logical.getRight());
            // When both children come back as the same objects, the original node is returned
            // rather than a copy.
            if ((left == logical.getLeft()) && (right == logical.getRight())) {
                return logical;
            }
            if ((left != null) && (right != null)) {
                return new LogicalCondition(left, logical.getOperator(), right);
            }
            // under AND keep whichever side survived the filtering; an OR that lost a side goes whole
            if (logical.getOperator() != LogicalOperator.And) {
                return null;
            }
            // Example: (a = 1 AND bad = 2) is cut to a = 1, while (a = 1 OR bad = 2) is dropped
            // whole.
            if (left != null) {
                return (Condition) left;
            }
            if (right != null) {
                return (Condition) right;
            }
            return null;
        }
        if ((predicate instanceof Comparison)) {
            Comparison comparison = (Comparison) predicate;
            left = rewriteExpression(comparison.getLeft());
            right = rewriteExpression(comparison.getRight());
            if ((left == comparison.getLeft()) && (right == comparison.getRight())) {
                return comparison;
            }
            // A comparison that lost either operand is removed, and its null passes up to the
            // enclosing AND/OR.
            if ((left != null) && (right != null)) {
                return new Comparison(left, comparison.getOperator(),
                        right);
            }
            return null;
        }
        return super.rewriteCondition(predicate);
    }
}
