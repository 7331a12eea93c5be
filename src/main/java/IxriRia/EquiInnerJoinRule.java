package IxriRia;

import java.util.List;

/**
 * Rewrite rule that runs EquiInnerJoinVisitor over the statement; apply casts the node to
 * QueryStatement.
 */
final class EquiInnerJoinRule extends RewriteRule {

    public EquiInnerJoinRule(QueryContext olcContext,
                             List<Exception> createExceptionList) {
        super(RuleType.EquiInnerJoin, olcContext, createExceptionList);
    }

    @Override
    protected void apply(QueryNode oliStatement) {
        EquiInnerJoinVisitor equiInnerJoinTransformVisitor =
                new EquiInnerJoinVisitor(null, exceptions);

        equiInnerJoinTransformVisitor.visit((QueryStatement) oliStatement, context);
    }

    @Override
    protected boolean appliesTo(QueryNode oliStatement) {
        return defaultAppliesTo(oliStatement);
    }
}
