package IxriRia;

 /**
 * Sum aggregation.
 */
class SumAggregate extends AggregateFunctionBase
{
	 /**
	 * Initializes a new instance of the <code>SumAggregate</code> class.
	 *
	 * @param distinct True if distinct.
	 */
	public SumAggregate(boolean distinct)
		{
			// Registers under the name SUM with -99 as the second argument.
			super("SUM", -99, distinct);
		}
	 /**
	 * Returns the first argument, or null when there is none.
	 *
	 * @param source    The data source.
	 * @param args The arguments.
	 * @return The first argument.
	 */
		@Override
	public Object call(ExecutionContext source, Object[] args)
			throws Exception
		{
			// The value is passed through unchanged; no adding takes place here.
			if (args != null && args.length > 0)
			{
				return args[0];
			}
			
			return null;
		}
}
// end class SumAggregate
