/*
 * Applies the EquiInnerJoin rewrite to statements that pass the base class's default applicability
 * test, using the rule's source context.
 */
package IxriRia;

import java.util.List;

/**
 * Rewrite rule that runs EquiInnerJoinVisitor over the statement.
 */
final class EquiInnerJoinRule extends RewriteRule {

    public EquiInnerJoinRule(SqlSource context,
                             List<Exception> errors) {
        super(RewriteRuleType.EquiInnerJoin, context, errors);
    }

    @Override
    protected void apply(SqlStatement statement) {
        // The visitor receives the rule's own exceptions list, so the rule and the visitor share
        // one error list.
        EquiInnerJoinVisitor equiInnerJoinTransformVisitor =
                new EquiInnerJoinVisitor(null, exceptions);

        equiInnerJoinTransformVisitor.visit(statement, context);
    }

    @Override
    protected boolean appliesTo(SqlStatement statement) {
        return defaultAppliesTo(statement);
    }
}
