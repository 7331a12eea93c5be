/*
 * Parses the first argument as a double and returns its tangent in radians as a string. A call
 * with no arguments raises an error, and arguments after the first are ignored.
 */
package IxriRia;

/**
 * Function that returns the tangent of a numeric argument.
 */
public class TanFunction extends FunctionBase implements ScalarFunction {

    @Override
    public String evaluate(String[] arguments) throws FunctionException {
        if (arguments.length < 1) {
            throw FunctionErrors.create("TAN", "You must set one parameter.", new Object[0]);
        }
        double[] td = new double[1];
        if (!NumberParser.tryParseDouble(arguments[0], td)) {
            NumberParser.reportInvalidNumber("TAN", arguments[0]);
        }

        // Concatenating with "" gives Java's double text form, for example "0.0" for input 0.
        return "" + Math.tan(td[0]);
    }
}
