package IxriRia;

/** A formatter that takes its arguments only. */
interface ScalarFunction {
	/**
	 * The result depends only on args.
	 */
	String evaluate(String[] args) throws FunctionException;
}
