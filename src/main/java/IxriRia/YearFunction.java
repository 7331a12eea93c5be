package IxriRia;

/**
 * YEAR(x) needs exactly one argument and throws the error FunctionErrors builds otherwise. It
 * returns what the shared year formatter gives for that argument.
 */
public class YearFunction extends MultiArgFunction implements StringFunction {
    private static final YearFormatFunction yearFormatter = new YearFormatFunction();

    @Override
    public String evaluate(String[] args) throws FunctionException {
        if (args.length != 1) {
            throw FunctionErrors.create("YEAR", "You must set one parameter.", new Object[0]);
        }
        return yearFormatter.evaluate(args[0], new String[0]);
    }
}
