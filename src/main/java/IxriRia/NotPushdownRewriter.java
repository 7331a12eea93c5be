/*
 * Rewrites conditions so NOT moves toward the leaves. pushDownNot rebuilds AND/OR nodes from
 * processed sides and replaces a NOT over a condition with negate's result. negate applies De
 * Morgan to AND/OR, removes double NOT and flips comparison operators to their complements. It
 * keeps NOT around predicates, expression conditions and comparisons with no listed complement.
 * The two methods call each other, so nested AND, OR and NOT are all handled in one call.
 */
package IxriRia;

public class NotPushdownRewriter extends ExpressionRewriter {
    @Override
    protected Condition rewriteCondition(Condition condition) throws Exception {
        return pushDownNot(condition);
    }

    private static Condition pushDownNot(Condition condition) throws Exception {
        // Conditions other than AND/OR and NOT come back unchanged, as does a NOT whose operand is
        // not a Condition.
        Condition result = condition;
        if ((condition instanceof LogicalCondition)) {
            LogicalCondition logical = (LogicalCondition) condition;
            Expression left = logical.getLeft();
            Expression right = logical.getRight();
            // Only sides that are Conditions are descended into; other expressions stay as they
            // are.
            if ((left instanceof Condition)) {
                left = pushDownNot((Condition) left);
            }
            if ((right instanceof Condition)) {
                right = pushDownNot((Condition) right);
            }
            // A new node is built even when neither side changed.
            result = new LogicalCondition(left, logical.getOperator(), right);
        } else if ((condition instanceof NotCondition)) {
            NotCondition not = (NotCondition) condition;
            Expression operand = not.getOperand();
            if ((operand instanceof Condition)) {
                result = negate((Condition) operand);
            }
        }
        return result;
    }

    private static Condition negate(Condition condition) throws Exception {
        // The fallback for any condition type not handled below is NOT around it.
        Condition result = new NotCondition(condition);
        LogicalOperator operator;
        if ((condition instanceof PredicateCondition)) {
            result = new NotCondition(condition);
        } else if ((condition instanceof ExpressionCondition)) {
            result = new NotCondition(condition);
        } else if ((condition instanceof LogicalCondition)) {
            // De Morgan: NOT (a AND b) = NOT a OR NOT b, and the other way round
            LogicalCondition logical = (LogicalCondition) condition;
            Expression left = logical.getLeft();
            Expression right = logical.getRight();
            if (logical.getOperator() == LogicalOperator.And) {
                operator = LogicalOperator.Or;
            } else {
                operator = LogicalOperator.And;
            }
            // Example: NOT (a > 1 AND b = 2) becomes NOT a > 1 OR NOT b = 2. pushDownNot then
            // negates each side, giving a SMALLER_EQUAL 1 OR b NOT_EQUAL 2.
            result = pushDownNot(new LogicalCondition(new NotCondition(left), operator, new NotCondition(right)));
        } else if ((condition instanceof NotCondition)) {
            NotCondition not = (NotCondition) condition;
            if ((not.getOperand() instanceof Condition)) {
                // NOT NOT c becomes c with its own NOTs pushed down; if the inner operand is not a
                // Condition, the fallback keeps all of it inside a NOT.
                result = pushDownNot((Condition) not.getOperand());
            }
        } else if ((condition instanceof Comparison)) {
            Comparison comparison = (Comparison) condition;
            // Each invertible operator becomes its complement with the operands unchanged: BIGGER
            // turns into SMALLER_EQUAL, and IN/NOT_IN, IS/IS_NOT and EQUAL/NOT_EQUAL swap.
            switch (comparison.getOperator()) {
                case BIGGER:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.SMALLER_EQUAL, comparison.getRight());

                    break;
                case BIGGER_EQUAL:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.SMALLER, comparison.getRight());

                    break;
                case SMALLER:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.BIGGER_EQUAL, comparison.getRight());

                    break;
                case SMALLER_EQUAL:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.BIGGER, comparison.getRight());

                    break;
                case IN:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.NOT_IN, comparison.getRight());

                    break;
                case IS:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.IS_NOT, comparison.getRight());

                    break;
                case NOT_IN:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.IN, comparison.getRight());

                    break;
                case NOT_EQUAL:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.EQUAL, comparison.getRight());

                    break;
                case EQUAL:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.NOT_EQUAL, comparison.getRight());

                    break;
                case IS_NOT:
                    result = new Comparison(comparison.getLeft(), ComparisonOperator.IS, comparison.getRight());

                    break;
                case FALSE:
                case LIKE:
                    // FALSE and LIKE have no complement here, so they stay wrapped in NOT.
                    result = new NotCondition(comparison);

                    break;
                // CUSTOM has no inverse either and stays in NOT, as does any operator not listed.
                case CUSTOM:
                    result = new NotCondition(comparison);
            }

        }
        return result;
    }

}
