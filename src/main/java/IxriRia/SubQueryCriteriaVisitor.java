package IxriRia;

import java.util.List;

final class SubQueryCriteriaVisitor extends CriteriaVisitor {
	
	public SubQueryCriteriaVisitor( ParseContext context, List<Exception> errors ) {
		super( CheckKind.CriteriaWithSubQuery, context, errors );
	}

	@Override
	protected void visitStatement( SqlStatement statement ) {
		new SubQueryCriteriaChecker( CheckKind.CriteriaWithSubQuery, null, this.context ).check( (SelectStatement) statement, this.errors );
	}

	@Override
	protected boolean matchesStatement( SqlStatement statement ) {
		return this.isApplicable(statement);
	}

}
