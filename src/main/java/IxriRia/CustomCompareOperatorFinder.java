package IxriRia;

/** 
 * Finds the custom compare operator of the SQL dialect used by a condition.
 */
public class CustomCompareOperatorFinder
	  extends CompareOperatorFinder
{
	@Override
	public String findOperator(ConditionNode condition)
		  throws Exception
	{
		// Reads operators from the current dialect; null means the dialect defines none.
		String[] customCompareOperators = DialectRegistry.current.getValues(
			  DialectProperty.SQLDialectCustomCompareOp);
		if (customCompareOperators != null)
		{
			ExpressionNode leftExp = condition.getLeft();
			
			for (String compareOperator : customCompareOperators)
			{
				// The first operator found in the left expression wins, so the dialect's order
				// decides between overlapping operators.
				if (leftExp.contains(compareOperator))
				{
					return compareOperator;
				}
			}
		}
		
		return null;
	}
}
// end class CustomCompareOperatorFinder
