/*
 * Wraps its input in HTML italic tags and ignores args; a null input gives "<i>null</i>".
 */
package IxriRia;

public class ItalicFunction extends FunctionBase implements StringFunction {
    @Override
    public String evaluate(String value, String[] args) throws FunctionException {
        return "<i>" + value + "</i>";
    }
}
