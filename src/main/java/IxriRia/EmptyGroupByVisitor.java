package IxriRia;

import java.util.List;

/** Rewrites a Group By that has a single item. 
 */
final class EmptyGroupByVisitor
	  extends RewriteRule
{
	/** Currently the default concrete constructor.
	 * @param source
	 * @param fieldList
	 */
	public EmptyGroupByVisitor(SqlSource source,
		List<Exception> fieldList)
	{
		// Registers this rule under the EmptyGroupBy type.
		super(RewriteRuleType.EmptyGroupBy,
			  source, fieldList);
	}
	
	
	@Override
	protected void apply(SqlStatement _node)
	{
		GroupByRewriter groupRewriter
			  = new GroupByRewriter(null, errors);
		groupRewriter.rewrite(_node, source);
	}
	
	
	@Override
	protected boolean isApplicable(SqlStatement _node)
	{
		// Applies only to select nodes whose Group By list has exactly one item; a null list never
		// matches.
		if (isTargetNode(_node)
			  && ((SelectStatement) _node).getGroupByItems() != null
			  && ((SelectStatement) _node).getGroupByItems().size() == 1)
		{
			return true;
		}
		
		return false;
	}
}
// end class EmptyGroupByVisitor
