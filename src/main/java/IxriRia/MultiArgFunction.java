package IxriRia;

/** A formatter on its arguments; as a value formatter, the value is its first argument. */
abstract class MultiArgFunction extends FunctionBase implements ScalarFunction, StringFunction {
	@Override
	public String evaluate(String value, String[] args) throws FunctionException {
		// The value goes first: args ["a","b"] become [value,"a","b"].
		String[] all = new String[args.length + 1];
		all[0] = value;
		System.arraycopy(args, 0, all, 1, args.length);
		return evaluate(all);
	}
}
