package IxriRia;

import java.util.List;

/** Rewrites a Group By that has a single item. 
 */
final class EmptyGroupByVisitor
	  extends RewriteRule
{
	/** Currently the default concrete constructor.
	 * @param source
	 * @param errors
	 */
	public EmptyGroupByVisitor(SqlSource source,
		List<Exception> errors)
	{
		// Registers this rule under the EmptyGroupBy type.
		super(RewriteRuleType.EmptyGroupBy,
			  source, errors);
	}
	
	
	@Override
	protected void apply(SqlStatement node)
	{
		GroupByRewriter groupRewriter
			  = new GroupByRewriter(null, errors);
		groupRewriter.rewrite(node, source);
	}
	
	
	@Override
	protected boolean isApplicable(SqlStatement node)
	{
		// Applies only to select nodes whose Group By list has exactly one item; a null list never
		// matches.
		if (isTargetNode(node)
			  && ((SelectStatement) node).getGroupByItems() != null
			  && ((SelectStatement) node).getGroupByItems().size() == 1)
		{
			return true;
		}
		
		return false;
	}
}
// end class EmptyGroupByVisitor
