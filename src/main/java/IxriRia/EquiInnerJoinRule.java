package IxriRia;

import java.util.List;

/**
 * Rewrite rule that runs EquiInnerJoinVisitor over the statement; apply casts the node to
 * QueryStatement.
 */
final class EquiInnerJoinRule extends RewriteRule {

    public EquiInnerJoinRule(SqlSource olcContext,
                             List<Exception> createExceptionList) {
        super(RewriteRuleType.EquiInnerJoin, olcContext, createExceptionList);
    }

    @Override
    protected void apply(SqlStatement oliStatement) {
        EquiInnerJoinVisitor equiInnerJoinTransformVisitor =
                new EquiInnerJoinVisitor(null, exceptions);

        equiInnerJoinTransformVisitor.visit((SqlStatement) oliStatement, context);
    }

    @Override
    protected boolean appliesTo(SqlStatement oliStatement) {
        return defaultAppliesTo(oliStatement);
    }
}
