/*
 * Returns an empty string for null or empty input; otherwise the text of TextTransform's result,
 * ignoring parameters.
 */
package IxriRia;

public class ScalarStringFunction extends FunctionBase implements StringFunction {

    @Override
    public String evaluate(String str, String[] parameters) throws DataAccessException {
        if (PlatformUtil.isNullOrEmpty(str)) return "";
        return PlatformUtil.asText(TextTransform.apply(str));
    }

}
